// Stand-in for the mobile platform framework's Application: creates the agent the manifest names,
// builds the framework's services, and lets the agent set the app up around that.
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherApplicationAgent agent;
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            agent = (LauncherApplicationAgent) Class.forName(meta.getString("agent.application"))
                    .getConstructor(Application.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the application agent", e);
        }
        agent.preInit();
        agent.getMicroApplicationContext().init();
        agent.postInit();
    }
}
