package com.seltavex.zhelizhu.launcher.api;

import com.seltavex.zhelizhu.BuildConfig;

/**
 * App-wide constants: the request signing keys and the ids of the mini programs the launcher
 * opens.
 */
public class CommonSdk {

    /**
     * Both are taken from BuildConfig at build time, not written in source.
     */
    public static final String APP_KEY = BuildConfig.meta_data_appkey;
    public static final String APP_SECRET = BuildConfig.meta_data_AppSecret;

    //社区小程序
    private static final String MINI_APP_ID = "2021000000000001";
    //房屋认证小程序
    private static final String HOUSE_APP_ID = "2021000000000002";
    //正式环境
    private static final boolean IS_OUT = true;

    public static String getMiniAppId() {
        return MINI_APP_ID;
    }

    public static String getHouseAppId() {
        return HOUSE_APP_ID;
    }

    /**
     * As written this is always true, so code branching on it only ever sees 正式环境.
     */
    public static boolean getIsOut() {
        return IS_OUT;
    }
}
