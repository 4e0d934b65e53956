/*
 * Sets up the app process in two framework stages. preInit readies the preference and toast
 * helpers with the application context; postInit registers the mini program bridge plugin and
 * starts push.
 */
package com.seltavex.zhelizhu.launcher;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.nebula.impl.H5AlertPluginImpl;

/**
 * 应用进程的初始化：偏好与提示工具、小程序桥接插件、推送
 */
public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    public MockLauncherApplicationAgent(Application app) {
        super(app);
    }

    public static MockLauncherApplicationAgent getInstance() {
        // Holds only when the framework's application agent is this class; otherwise the cast
        // throws ClassCastException.
        return (MockLauncherApplicationAgent) LauncherApplicationAgent.getInstance();
    }

    @Override
    protected void preInit() {
        super.preInit();
        // Done in preInit so both helpers are set up before postInit and its registrations run.
        SharedPreferencesUtils.init(getApplicationContext());
        ToastUtils.init(getApplicationContext());
    }

    @Override
    protected void postInit() {
        super.postInit();
        // 小程序调用的自定义 JSAPI（H5AlertPluginImpl 处理的七个），以及它监听但不消费的 h5PageShouldLoadUrl
        MPNebula.registerH5Plugin(H5AlertPluginImpl.class.getName(), "", "page", new String[]{
                "getAuthCode", "getPhoneNumber", "refreshHome", "backHome", "toSelectCommunity",
                "linkToHouseCertification", "linkToMiniProgram", "h5PageShouldLoadUrl"});
        // Push logging is switched off, and push is started with the application context rather
        // than a screen's.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
    }
}
