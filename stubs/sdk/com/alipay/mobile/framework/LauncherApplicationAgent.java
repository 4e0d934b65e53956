// Stand-in for the mobile platform framework's application agent: the app's own agent extends it.
package com.alipay.mobile.framework;

import android.app.Application;

public abstract class LauncherApplicationAgent {

    private static LauncherApplicationAgent sInstance;

    private final Application mApplication;
    private final MicroApplicationContext mMicroApplicationContext;

    public LauncherApplicationAgent(Application app) {
        mApplication = app;
        mMicroApplicationContext = new MicroApplicationContext(app);
        sInstance = this;
    }

    public static LauncherApplicationAgent getInstance() {
        return sInstance;
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    protected void preInit() {
    }

    protected void postInit() {
    }
}
