// Stand-in for the mobile platform's app info: product id (the package) and version (versionName).
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    private final String mProductId;
    private final String mProductVersion;

    private AppInfo(Context context) {
        mProductId = context.getPackageName();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(mProductId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        mProductVersion = version;
    }

    public static AppInfo createInstance(Context context) {
        return new AppInfo(context);
    }

    public String getProductID() {
        return mProductId;
    }

    public String getProductVersion() {
        return mProductVersion;
    }
}
