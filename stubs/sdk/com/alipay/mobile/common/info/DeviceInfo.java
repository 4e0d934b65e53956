// Stand-in for the mobile platform's device info: system version, brand, model, screen size.
package com.alipay.mobile.common.info;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class DeviceInfo {

    private static DeviceInfo sInstance;

    private final DisplayMetrics mMetrics;

    private DeviceInfo(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static synchronized DeviceInfo createInstance(Context context) {
        sInstance = new DeviceInfo(context);
        return sInstance;
    }

    public static synchronized DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo(LauncherApplicationAgent.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getmMobileBrand() {
        return Build.BRAND;
    }

    public String getmMobileModel() {
        return Build.MODEL;
    }

    public int getScreenWidth() {
        return mMetrics.widthPixels;
    }

    public int getScreenHeight() {
        return mMetrics.heightPixels;
    }
}
