package com.seltavex.zhelizhu.launcher.ui;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.api.tools.ClickUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: a fresh tap guard, taps a second apart, rows by their text, a logged-in main screen. */
public final class Ui {

    private Ui() {
    }

    /** The fast-click guard's last tap is a static that outlives a test (the clock restarts): back to its start, as in a new process. */
    public static void freshProcess() {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logged in through the login screen; the main screen once the home tab has learnt the member's community. */
    public static Activity mainAs(String mobile) {
        Activity main = AppRun.logIn(mobile, "Zlz123456");
        AppRun.waitFor(() -> main.getSharedPreferences("zjy-user", 0).contains("hasChooseCommunity"));
        return main;
    }

    /** The row of the list that shows the text. */
    public static View row(View list, String text) {
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            if (AppRun.texts(((RecyclerView) list).getChildAt(i)).contains(text)) {
                return ((RecyclerView) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
