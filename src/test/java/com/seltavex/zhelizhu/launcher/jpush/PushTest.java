/*
 * Checks that the push alias tracks the logged-in member through the login screen and the settings
 * logout, and that the push receiver and service resolve from the manifest. The first test logs
 * in, waits for the alias, logs out through the settings screen, then logs in again. The second
 * test starts the main screen from preferences alone and checks that no alias appears.
 */
package com.seltavex.zhelizhu.launcher.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.ui.login.LoginActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The push alias follows the logged-in member; log out removes it and stops push. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test gets the backend replacement before it runs.
        AppRun.backend();
    }

    @Test
    public void aliasFollowsLoginAndLogout() {
        Activity main = AppRun.logIn("13800000001", "Zlz123456");
        // The alias is set asynchronously after login, so the test polls for it instead of
        // asserting at once.
        AppRun.waitFor(() -> "ZLZAPPm1".equals(JPushInterface.getAlias(app)));
        // The user tab, then the settings icon on it, opens the settings screen that AppRun.next
        // returns.
        main.findViewById(R.id.ll_User).performClick();
        main.findViewById(R.id.iv_me_set).performClick();
        Activity settings = AppRun.next(main);
        settings.findViewById(R.id.tv_logout).performClick();
        // Checked right after the click with no wait, so logout must clear the alias and stop push
        // before the click returns.
        assertNull(JPushInterface.getAlias(app));
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the next member to log in resumes push under their own alias
        AppRun.logIn("13800000001", "Zlz123456");
        AppRun.waitFor(() -> "ZLZAPPm1".equals(JPushInterface.getAlias(app)));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void noAliasWithoutMemberAndPushPartsAreDeclared() {
        // Both flags are written straight to preferences, so launch skips splash and login and
        // opens the main screen without any member having logged in.
        SharedPreferencesUtils.getInstance().putBooleanParam("isLogin", true);
        app.getSharedPreferences("zjy-splash", Context.MODE_PRIVATE).edit().putBoolean("isSplash", true).commit();
        assertTrue(AppRun.launch() instanceof MainActivity);
        // Runs the pending main-looper work, so anything the main screen posts has happened before
        // the alias is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(JPushInterface.getAlias(app));

        PackageManager pm = app.getPackageManager();
        // The wake action with the app's package as category must resolve to JpushResultReceiver,
        // and the service action to JpushService, both within this app's package.
        Intent wake = new Intent("cn.jpush.android.intent.WakedReceiver").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        assertEquals(JpushResultReceiver.class.getName(), pm.queryBroadcastReceivers(wake, 0).get(0).activityInfo.name);
        Intent service = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        assertEquals(JpushService.class.getName(), pm.resolveService(service, 0).serviceInfo.name);
    }
}
