// Stand-in for the transport's gateway setting: the app's "mobilegw_url" meta-data.
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ReadSettingServerUrl {

    private static final ReadSettingServerUrl INSTANCE = new ReadSettingServerUrl();

    public static ReadSettingServerUrl getInstance() {
        return INSTANCE;
    }

    public String getGWFURL(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("mobilegw_url");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
