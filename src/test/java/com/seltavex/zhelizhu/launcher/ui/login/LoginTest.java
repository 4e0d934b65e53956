/*
 * Robolectric tests of the login, register and password reset screens, run against the backend
 * started in setUp. setUp also marks the intro as seen so that AppRun.launch() lands on
 * LoginActivity. A showing dialog is taken as the sign that a request is in flight, which lets the
 * validation tests check that nothing was sent. SMS codes are read from the server's outbox, and
 * stored session values from SharedPreferencesUtils. Fresh activities are built with typed()
 * wherever an earlier tap could still be inside the login button's 3 s window.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and reset the password from the login screen, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // The intro flag is written with commit so it is stored before the first activity reads
        // it.
        server = AppRun.backend();
        RuntimeEnvironment.getApplication().getSharedPreferences("zjy-splash", Context.MODE_PRIVATE)
                .edit().putBoolean("isSplash", true).commit();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks directly on the view.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Only a dialog that is still showing counts; a closed one from an earlier request does not.
     */
    private static boolean sending() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * Pops the start from the queue, so a second call sees the next start or null.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static LoginActivity typed(String mobile, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_edit, mobile);
        type(login, R.id.pwd_edit, pwd);
        return login;
    }

    @Test
    public void logsInFromLoginScreen() throws InterruptedException {
        Activity login = AppRun.launch();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.mobile_edit, "13800000001");
        type(login, R.id.pwd_edit, "wrong");
        tap(login, R.id.login_btn);
        waitForToast("密码错误");
        // A rejected login starts no screen.
        assertNull(started(login));

        type(login, R.id.pwd_edit, "Zlz123456");
        tap(login, R.id.login_btn);
        // This tap comes within 3 s of the failed attempt, so it is dropped and no request dialog
        // appears.
        assertFalse("a tap within 3 s is ignored", sending());
        // The 3.1 s wait is real time, just past the window, so the next tap is accepted.
        Thread.sleep(3100);
        tap(login, R.id.login_btn);
        AppRun.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        assertTrue(sp.getBooleanParam("isLogin"));
        assertEquals("13800000001", sp.getStringParam("mobile"));
        assertFalse(sp.getStringParam("token").isEmpty());
        assertFalse(sp.getStringParam("refreshToken").isEmpty());
        assertFalse(sp.getStringParam("memberId").isEmpty());
    }

    @Test
    public void loginChecksFieldsBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = login.findViewById(R.id.login_btn);
        // The button stays at 0.3 alpha until both fields hold text, and returns to 0.3 once
        // either one is emptied.
        assertEquals(0.3f, button.getAlpha(), 0.01);
        type(login, R.id.pwd_edit, "x");
        assertEquals(0.3f, button.getAlpha(), 0.01);
        type(login, R.id.mobile_edit, "13800000001");
        assertEquals(1f, button.getAlpha(), 0.01);
        type(login, R.id.pwd_edit, "");
        assertEquals(0.3f, button.getAlpha(), 0.01);

        // Each case holds mobile, password and expected toast. "12800000001" has 11 digits but
        // starts with 12, while "1380000001" has only 10 digits; both fail the number check.
        String[][] cases = {{"", "x", "请填写手机号"}, {"13800000001", "", "请填写密码"},
                {"12800000001", "x", "请输入正确的手机号"}, {"1380000001", "x", "请输入正确的手机号"}};
        for (String[] c : cases) {
            // A fresh activity for each case keeps text and the tap window from carrying over
            // between cases.
            login = typed(c[0], c[1]);
            tap(login, R.id.login_btn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
    }

    @Test
    public void registersFromLoginScreen() {
        Activity login = AppRun.launch();
        tap(login, R.id.register_btn);
        RegisterActivity register = AppRun.next(login);
        String mobile = "13900000010";
        type(register, R.id.mobile_edit, mobile);
        TextView codeText = register.findViewById(R.id.code_text);
        tap(register, R.id.code_text);
        waitForToast("短信验证码已发送,请注意查收！");
        List<BackendServer.Sms> sms = server.smsOutbox();
        // Registration asks for SMS type "1"; the reset flow below asks for "2".
        assertEquals("1", sms.get(sms.size() - 1).codeType);
        // While the countdown runs, the button shows the remaining seconds followed by S and is
        // disabled.
        assertTrue(codeText.getText().toString().matches("\\d+S"));
        assertFalse(codeText.isEnabled());
        // After 61 s of main-looper time the countdown has ended, so the button offers a new code
        // and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeText.getText().toString());
        assertTrue(codeText.isEnabled());

        tap(register, R.id.protocol_register);
        assertTrue(AppRun.texts(AppRun.next(register).getWindow().getDecorView()).contains("协议详情"));

        String code = server.lastSmsCode(mobile);
        // The wrong code is the right one plus one, wrapped to six digits: "123456" gives "123457"
        // and "999999" gives "000000", so it never equals the real code.
        type(register, R.id.code_edit, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        type(register, R.id.pwd_edit, "Abc12345");
        // Ticking the agreement box, with all fields filled, brings the button to full alpha.
        tap(register, R.id.cb_register);
        TextView button = register.findViewById(R.id.register_btn);
        assertEquals(1f, button.getAlpha(), 0.01);
        tap(register, R.id.register_btn);
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        type(register, R.id.code_edit, code);
        tap(register, R.id.register_btn);
        AppRun.waitFor(register::isFinishing);
        assertEquals(MainActivity.class.getName(), started(register).getComponent().getClassName());
        assertTrue(SharedPreferencesUtils.getInstance().getBooleanParam("isLogin"));
        assertEquals(mobile, SharedPreferencesUtils.getInstance().getStringParam("mobile"));
        // the member id the push alias is made from
        assertFalse(SharedPreferencesUtils.getInstance().getStringParam("memberId").isEmpty());
        // The server now holds the new account with the chosen password.
        assertTrue(server.checkPassword(mobile, "Abc12345"));
    }

    @Test
    public void registerChecksFieldsBeforeSending() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The code button checks first for an empty mobile and then for a malformed one.
        tap(register, R.id.code_text);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.mobile_edit, "12900000010");
        tap(register, R.id.code_text);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Registration checks its fields in order: code, password, mobile format, then the
        // agreement. Each toast appears only once the fields before it pass.
        tap(register, R.id.register_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.code_edit, "123456");
        tap(register, R.id.register_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.pwd_edit, "Abc12345");
        tap(register, R.id.register_btn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.mobile_edit, "13900000010");
        tap(register, R.id.register_btn);
        assertEquals("请先同意浙里住注册协议", ShadowToast.getTextOfLatestToast());
        // The agreement was never ticked, so the button stays dimmed.
        assertEquals(0.3f, register.findViewById(R.id.register_btn).getAlpha(), 0.01);
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
        // No SMS was sent, so every check stopped before any request.
        assertTrue(server.smsOutbox().isEmpty());
    }

    @Test
    public void resetsForgottenPassword() {
        Activity login = AppRun.launch();
        tap(login, R.id.forget_pwd_text);
        PwdResetActivity reset = AppRun.next(login);
        type(reset, R.id.mobile_edit, "13800000001");
        tap(reset, R.id.code_text);
        waitForToast("短信验证码已发送,请注意查收！");
        List<BackendServer.Sms> sms = server.smsOutbox();
        assertEquals("2", sms.get(sms.size() - 1).codeType);
        type(reset, R.id.code_edit, server.lastSmsCode("13800000001"));
        type(reset, R.id.pwd_edit, "New12345");
        tap(reset, R.id.submit_btn);
        waitForToast("重置密码成功！");
        assertTrue(reset.isFinishing());

        // The original login screen is still there under the reset screen; the old password is now
        // rejected.
        type(login, R.id.mobile_edit, "13800000001");
        type(login, R.id.pwd_edit, "Zlz123456");
        tap(login, R.id.login_btn);
        waitForToast("密码错误");
        // A fresh screen is used for the new password, since another tap on the old one could fall
        // inside its 3 s window after the failed attempt.
        LoginActivity again = typed("13800000001", "New12345");
        tap(again, R.id.login_btn);
        AppRun.waitFor(again::isFinishing);
        assertTrue(SharedPreferencesUtils.getInstance().getBooleanParam("isLogin"));
    }
}
