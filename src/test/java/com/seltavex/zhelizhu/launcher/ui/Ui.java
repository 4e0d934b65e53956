package com.seltavex.zhelizhu.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltavex.zhelizhu.launcher.AppRun;


/** What the screen tests share: rows by their text, a logged-in main screen. */
public final class Ui {

    private Ui() {
    }

    /** Logged in through the login screen; the main screen once the home tab has learnt the member's community. */
    public static Activity mainAs(String mobile) {
        Activity main = AppRun.logIn(mobile, "Zlz123456");
        // The flag is written once the home tab knows the community; only its presence counts, not
        // its value.
        AppRun.waitFor(() -> main.getSharedPreferences("zjy-user", Context.MODE_PRIVATE).contains("hasChooseCommunity"));
        return main;
    }

    /** The row of the list that shows the text. */
    public static View row(View list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found. The
        // first match wins.
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            if (AppRun.texts(((RecyclerView) list).getChildAt(i)).contains(text)) {
                return ((RecyclerView) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
