/*
 * Drives the app from its launcher activity under Robolectric to check the first-run splash pager
 * and the routing after it. The first test pages through all five splash pages, checking the dot
 * indicator and the login button at each. It then follows that button to the login screen and
 * relaunches to see the splash skipped. The second test sets the stored login flag and checks that
 * the splash button and later launches lead to the main or login screen by that flag.
 */
package com.seltavex.zhelizhu.launcher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherActivity;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.ui.login.LoginActivity;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;
import com.seltavex.zhelizhu.launcher.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First start: the splash pager from the launcher activity; later starts skip it. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartShowsSplashThenLoginAndLaterStartSkipsIt() {
        AppRun.backend();
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        ViewPager pager = splash.findViewById(R.id.view_pager);
        LinearLayout dots = splash.findViewById(R.id.layout_point);
        TextView login = splash.findViewById(R.id.tv_login);
        assertEquals(5, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        assertEquals(5, dots.getChildCount());
        // Pages 0 to 4: for each, exactly the dot with the same index is checked, and the login
        // button is visible on page 4 and gone on pages 0 to 3.
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page);
            assertEquals(page, checkedDot(dots));
            assertEquals(page == 4 ? View.VISIBLE : View.GONE, login.getVisibility());
        }

        // Clicking the button finishes the splash and starts the login screen; launching again
        // goes straight to login, so the splash-seen state outlived the first launch.
        login.performClick();
        assertTrue(splash.isFinishing());
        assertTrue(AppRun.next(splash) instanceof LoginActivity);
        assertTrue(AppRun.launch() instanceof LoginActivity);
    }

    @Test
    public void startRoutesBySplashSeenAndLogin() {
        AppRun.backend();
        // The login flag is written straight to preferences before the first launch; the splash
        // still shows because it has not been seen yet.
        SharedPreferencesUtils.getInstance().putBooleanParam("isLogin", true);
        // unseen, logged in: the splash, whose button then opens the main screen
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        ((ViewPager) splash.findViewById(R.id.view_pager)).setCurrentItem(4);
        splash.findViewById(R.id.tv_login).performClick();
        assertEquals(MainActivity.class.getName(), started(splash));
        // seen: logged in -> main, logged out -> login
        assertEquals(MainActivity.class.getName(), started(Robolectric.buildActivity(LauncherActivity.class).setup().get()));
        SharedPreferencesUtils.getInstance().putBooleanParam("isLogin", false);
        assertEquals(LoginActivity.class.getName(), started(Robolectric.buildActivity(LauncherActivity.class).setup().get()));
    }

    /** The screen the activity opened, which must have finished itself. */
    private static String started(Activity from) {
        // Asserting finishing first means the route must replace the current screen.
        // getNextStartedActivity removes the intent from Robolectric's queue; if nothing was
        // started it returns null and the next line throws, failing the test.
        assertTrue(from.isFinishing());
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /** Index of the one checked dot. */
    private static int checkedDot(LinearLayout dots) {
        int checked = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Reads the private check field of each dot by reflection; a second checked dot fails
            // the assertion, and no checked dot returns -1, which never equals a page index.
            if (ReflectionHelpers.<Boolean>getField(dots.getChildAt(i), "check")) {
                assertEquals("only one dot checked", -1, checked);
                checked = i;
            }
        }
        return checked;
    }
}
