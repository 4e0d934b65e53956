/*
 * Robolectric tests of the home tab's scan entry, which signs a member in to an activity from a
 * scanned code. ScanServiceImpl.putBeforeCamera holds the text the scan returns before any camera
 * is opened, and tearDown clears that held text after every test. scan() sets the code, taps the
 * entry, waits for SignInActivity and returns its status text, which comes from the server's
 * answer for that activity.
 */
package com.seltavex.zhelizhu.launcher.ui.home.signin;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.mobile.scansdk.service.ScanServiceImpl;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's scan entry signs in to an activity with the code before the camera. */
@RunWith(RobolectricTestRunner.class)
public class QrSignInTest {

    @Before
    public void setUp() {
        AppRun.backend();
    }

    @After
    public void tearDown() {
        // The held code is static, so it is cleared to keep it from carrying over into the next
        // test.
        ScanServiceImpl.putBeforeCamera(null);
    }

    @Test
    public void scanningAnActivityCodeSignsIn() {
        Activity main = home("13800000001");
        assertEquals("签到成功", scan(main, code("act-signIn", "act1")));
    }

    @Test
    public void statusComesFromTheServerAndOtherCodesFail() {
        Activity main = home("13800000001");
        // The first scan signs the member in; scanning the same code again reports that the member
        // has already signed in.
        scan(main, code("act-signIn", "act1"));
        assertEquals("您已签到", scan(main, code("act-signIn", "act1")));
        assertEquals("未到签到时间，请稍后重试！", scan(main, code("act-signIn", "act2")));
        assertEquals("签到时间已结束", scan(main, code("act-signIn", "act3")));
        // Only a code of type act-signIn is accepted; another type, or a URL without extraData,
        // ends in the failure status.
        assertEquals("签到失败", scan(main, code("act-pay", "act1")));
        assertEquals("签到失败", scan(main, "https://example.invalid/qr?id=act1"));
    }

    @Test
    public void withoutCommunityTheEntryOpensTheChooser() {
        // Member 13800000002 has no community, so MainActivity opens the chooser by itself; that
        // start is popped before the tap.
        Activity main = home("13800000002");
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        shadowOf(main).getNextStartedActivity();
        ScanServiceImpl.putBeforeCamera(code("act-signIn", "act1"));
        tap(main);
        assertEquals(CommunityChooseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Idling the looper lets any posted work run, and nothing else is started afterwards, so
        // no sign-in screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Puts the type and bizId into a JSON extraData query value. The JSON is not URL-encoded, so
     * the ids must not contain quotes or ampersands.
     */
    private static String code(String type, String bizId) {
        return "https://example.invalid/qr?extraData={\"type\":\"" + type + "\",\"bizId\":\"" + bizId + "\"}";
    }

    /** Logged in as that member, the home tab with its community loaded (or none). */
    private static Activity home(String mobile) {
        Activity main = AppRun.logIn(mobile, "Zlz123456");
        TextView house = main.findViewById(R.id.tv_house_name);
        // The house name is filled once the member's community has loaded, and the scan entry
        // depends on that state.
        AppRun.waitFor(() -> house.getText().length() > 0);
        return main;
    }

    /** Holds the code before the camera, taps the scan entry and returns the sign-in screen's status text. */
    private static String scan(Activity main, String text) {
        ScanServiceImpl.putBeforeCamera(text);
        tap(main);
        // Peeking first leaves the intent queued for AppRun.next to start.
        AppRun.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity signIn = AppRun.next(main);
        assertTrue(signIn instanceof SignInActivity);
        return ((TextView) signIn.findViewById(R.id.tv_status)).getText().toString();
    }

    private static void tap(Activity main) {
        // Advancing the clock by two seconds spaces back-to-back scans within one test two seconds
        // apart on the app's clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.layout_scan).performClick();
    }
}
