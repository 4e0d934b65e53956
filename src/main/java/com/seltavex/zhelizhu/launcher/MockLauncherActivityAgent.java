/*
 * Picks the first screen after the framework's launcher setup. It opens the intro screen until
 * "isSplash" in the "zjy-splash" preferences is true. After that it opens the home screen if the
 * shared "isLogin" flag is set, and the login screen otherwise.
 */
package com.seltavex.zhelizhu.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.framework.LauncherActivityAgent;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.ui.login.LoginActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;
import com.seltavex.zhelizhu.launcher.ui.splash.SplashActivity;

/**
 * 启动页：未看过引导页时进引导页，否则已登录进首页、未登录进登录页
 */
public class MockLauncherActivityAgent extends LauncherActivityAgent {

    @Override
    public void postInit(Activity activity) {
        super.postInit(activity);
        Class<?> next;
        // SplashActivity marks the intro as seen in its own preferences file.
        if (!activity.getSharedPreferences("zjy-splash", Context.MODE_PRIVATE).getBoolean("isSplash", false)) {
            next = SplashActivity.class;
        } else if (SharedPreferencesUtils.getInstance().getBooleanParam("isLogin")) {
            next = MainActivity.class;
        } else {
            next = LoginActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        // Finished right after starting the next screen, so the launcher does not stay on the back
        // stack.
        activity.finish();
    }
}
