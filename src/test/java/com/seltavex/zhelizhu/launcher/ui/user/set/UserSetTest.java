/*
 * Robolectric tests of the settings screen, password changes, logout, and how server session codes
 * are handled. setUp starts the backend, logs in as MOBILE, and opens settings from the main
 * activity; server, main and settings are shared by every test. pwdUpdate opens the password
 * screen, and submit fills its three fields and presses submit. assertLoggedOut checks that the
 * session is cleared, the given screens are finishing, and a LoginActivity start was recorded.
 * Most tests alter the session on the server before submitting a password change, then watch the
 * resulting toast and screens.
 */
package com.seltavex.zhelizhu.launcher.ui.user.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;
import com.seltavex.zhelizhu.launcher.ui.login.LoginActivity;
import com.seltavex.zhelizhu.launcher.ui.login.PwdUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (change password, log out) and expired or revoked sessions. */
@RunWith(RobolectricTestRunner.class)
public class UserSetTest {

    /**
     * This mobile is used both to log in and to query the server.
     */
    private static final String MOBILE = "13800000001";
    private BackendServer server;
    private Activity main;
    private UserSetActivity settings;

    @Before
    public void setUp() {
        server = AppRun.backend();
        // The other tests treat "Zlz123456" as the current password.
        main = AppRun.logIn(MOBILE, "Zlz123456");
        main.findViewById(R.id.iv_me_set).performClick();
        // AppRun.next returns the activity that the settings click started.
        settings = AppRun.next(main);
    }

    private PwdUpdateActivity pwdUpdate() {
        settings.findViewById(R.id.ll_update_pwd).performClick();
        return AppRun.next(settings);
    }

    /**
     * The three fields are filled in order (old, new, repeat) before submit is clicked; the checks
     * on blank or unequal values are covered by passwordChangeChecksFieldsBeforeSending.
     */
    private static void submit(Activity a, String old, String pwd, String again) {
        ((TextView) a.findViewById(R.id.edit_old_pwd)).setText(old);
        ((TextView) a.findViewById(R.id.edit_new_pwd)).setText(pwd);
        ((TextView) a.findViewById(R.id.edit_new_pwd_again)).setText(again);
        a.findViewById(R.id.submit_btn).performClick();
    }

    private static void waitForToast(String text) {
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertLoggedOut(Activity... screens) {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        // A logout must clear the login flag and leave both tokens as empty strings.
        assertFalse(sp.getBooleanParam("isLogin"));
        assertEquals("", sp.getStringParam("token"));
        assertEquals("", sp.getStringParam("refreshToken"));
        // Every screen passed in must be finishing.
        for (Activity a : screens) {
            assertTrue(a.isFinishing());
        }
        List<String> opened = new ArrayList<>();
        // Drains all activity starts recorded on the application. Intents without a component are
        // kept as their string form, so the failure message lists everything that was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(String.valueOf(i.getComponent() == null ? i : i.getComponent().getClassName()));
        }
        assertTrue(opened.toString(), opened.contains(LoginActivity.class.getName()));
    }

    @Test
    public void changesPasswordFromSettings() {
        PwdUpdateActivity update = pwdUpdate();
        // A wrong old password shows a toast and leaves the screen open for another try.
        submit(update, "wrong", "New12345", "New12345");
        waitForToast("原密码错误");
        assertFalse(update.isFinishing());
        submit(update, "Zlz123456", "New12345", "New12345");
        waitForToast("修改密码成功！");
        assertTrue(update.isFinishing());
        // The server itself confirms the new password.
        assertTrue(server.checkPassword(MOBILE, "New12345"));
    }

    @Test
    public void passwordChangeChecksFieldsBeforeSending() {
        PwdUpdateActivity update = pwdUpdate();
        // Dialogs are reset so the null check at the end sees only what these submits showed; any
        // dialog there counts as a request being sent.
        ShadowDialog.reset();
        // Each case is {old, new, repeat, expected toast}. A blank new password and a blank repeat
        // give the same message, and unequal values give the mismatch message.
        String[][] cases = {{"", "a", "a", "请输入原密码"}, {"o", "", "a", "请输入新密码"},
                {"o", "a", "", "请输入新密码"}, {"o", "a", "b", "2次输入的新密码不一致"}};
        for (String[] c : cases) {
            submit(update, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
        // The password is unchanged because none of the cases reached the server.
        assertTrue(server.checkPassword(MOBILE, "Zlz123456"));
    }

    @Test
    public void logsOutFromSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Logging in has set a push alias, which is the precondition for the checks after logout.
        assertNotNull(JPushInterface.getAlias(app));
        settings.findViewById(R.id.tv_logout).performClick();
        // Logout stops push and removes the alias.
        assertTrue(JPushInterface.isPushStopped(app));
        assertNull(JPushInterface.getAlias(app));
        assertLoggedOut(main, settings);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheUserGoesOn() {
        PwdUpdateActivity update = pwdUpdate();
        // The expired token is kept so the test can show it was replaced.
        String expired = SharedPreferencesUtils.getInstance().getStringParam("token");
        server.expireToken(MOBILE);
        submit(update, "Zlz123456", "New12345", "New12345");
        // The refresh stores a new token and the submit that met the expired one is repeated.
        waitForToast("修改密码成功！");
        assertTrue(server.checkPassword(MOBILE, "New12345"));
        // The refresh stored a different token.
        assertFalse(expired.equals(SharedPreferencesUtils.getInstance().getStringParam("token")));
        // A direct call with the stored token gets code "1", so the new token is accepted by the
        // server.
        assertEquals("1", HttpUtils.mService.getMemberInfo(HttpUtils.getRequestBody(new JSONObject()))
                .toBlocking().first().getCode());
    }

    @Test
    public void revokedSessionLogsOut() {
        PwdUpdateActivity update = pwdUpdate();
        server.reset(); // the server forgets every session: "10007"
        submit(update, "Zlz123456", "New12345", "New12345");
        waitForToast("登录失效，请重新登录！");
        // The password screen is closed along with main and settings.
        assertLoggedOut(main, settings, update);
    }

    @Test
    public void failedRefreshLogsOut() {
        PwdUpdateActivity update = pwdUpdate();
        server.expireRefreshToken(MOBILE); // "10006", then refresh-token answers "10004"
        submit(update, "Zlz123456", "New12345", "New12345");
        waitForToast("登录失效，请重新登录！");
        // The test waits for the password screen to finish before checking the logged-out state.
        AppRun.waitFor(update::isFinishing);
        assertLoggedOut(main, settings, update);
        // The change was never applied, since the request was not repeated after the failed
        // refresh.
        assertTrue(server.checkPassword(MOBILE, "Zlz123456"));
    }

    @Test
    public void validateCodeRoutesOtherCodes() {
        // Records which callback fired, in order.
        List<String> calls = new ArrayList<>();
        HttpRequestCallBack callBack = new HttpRequestCallBack() {
            @Override
            public void successCallBack() {
                calls.add("success");
            }

            @Override
            public void refreshToken() {
                calls.add("refresh");
            }

            @Override
            public void errorCallBack() {
                calls.add("error");
            }
        };
        // Each case is {code, message, expected callback}. For example, code "0" with "出错了" must
        // call errorCallBack and show that message, and a null code also goes to errorCallBack.
        String[][] cases = {{"1", null, "success"}, {"0", "出错了", "error"}, {null, "无代码", "error"}};
        for (String[] c : cases) {
            BaseInfo<Object> info = new BaseInfo<>();
            info.setCode(c[0]);
            info.setMessage(c[1]);
            info.validateCode(settings, callBack);
            // Removing the head entry checks that this case fired the expected callback first.
            assertEquals(c[2], calls.remove(0));
            // Only cases with a message expect that message as a toast.
            if (c[1] != null) {
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
        }
        BaseInfo<Object> info = new BaseInfo<>();
        // Code "13010" fires none of the callbacks. It starts CommunityChooseActivity and leaves
        // the user logged in.
        info.setCode("13010");
        info.validateCode(settings, callBack);
        assertTrue(calls.isEmpty());
        assertEquals(CommunityChooseActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesUtils.getInstance().getBooleanParam("isLogin"));
    }
}
