// Stand-in for the mobile platform framework's launcher activity agent: the app's own agent extends it.
package com.alipay.mobile.framework;

import android.app.Activity;

public abstract class LauncherActivityAgent {

    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }
}
