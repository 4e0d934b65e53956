package com.seltavex.zhelizhu.launcher.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the home, community and message tests share. */
final class HomeSteps {

    private HomeSteps() {
    }

    /** The main screen, logged in through the login screen (intro seen). */
    static MainActivity login(String mobile) {
        // Marks the intro as seen so the launch lands on the login screen. It uses commit, not
        // apply, so the flag is written before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("zjy-splash", Context.MODE_PRIVATE)
                .edit().putBoolean("isSplash", true).commit();
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.mobile_edit)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("Zlz123456");
        tap(login.findViewById(R.id.login_btn));
        // Waits for a real screen to open. A permission request has no component, so it does not
        // end the wait.
        AppRun.waitFor(() -> started(login));
        return AppRun.next(login);
    }

    static void tap(View view) {
        AppRun.tap(view);
    }

    /** Whether the activity has opened a screen (a permission request is none). */
    static boolean started(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent() != null;
    }

    /** The screen the activity opened last. */
    static String opened(Activity activity) {
        // Consumes the intent, so the next call sees the screen opened after this one. It throws
        // if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user pulls the list down: the layout's refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            // setRefreshing alone never calls the listener, so the private listener field is read
            // and called the way a real pull would.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            // Set first so the code sees a refresh in progress, and tests can wait for
            // isRefreshing to clear.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's row at pos, scrolled into view. */
    static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        // Without idling, layout has not run and the view holder for pos is null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** From the top, the user flings the list to its end and lets it settle. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Fast enough to reach the end, where load-more fires. The loop then idles 50 ms at a time
        // until scrolling stops.
        list.fling(0, 20000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    /** The text of view id in each row (footer left out). */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // The last adapter item is the footer. An adapter holding only the footer gives an empty
        // list.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
