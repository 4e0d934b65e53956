// Stand-in for the mobile platform framework's launcher activity: shows the start layout and hands
// over to the activity agent the manifest names.
package com.alipay.mobile.framework;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherActivityAgent agent;
        try {
            String layout = meta("agent.activity.layout");
            if (layout != null) {
                setContentView(getResources().getIdentifier(layout, "layout", getPackageName()));
            }
            agent = (LauncherActivityAgent) Class.forName(meta("agent.activity")).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the activity agent", e);
        }
        agent.preInit(this);
        agent.postInit(this);
    }

    /** The activity's own meta-data first, then the application's. */
    private String meta(String name) throws PackageManager.NameNotFoundException {
        PackageManager pm = getPackageManager();
        Bundle own = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
        if (own != null && own.getString(name) != null) {
            return own.getString(name);
        }
        Bundle app = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        return app == null ? null : app.getString(name);
    }
}
