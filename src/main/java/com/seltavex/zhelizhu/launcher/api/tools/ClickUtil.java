package com.seltavex.zhelizhu.launcher.api.tools;

import android.os.SystemClock;

/**
 * Debounce shared by all taps: a tap within 1000 ms of the last accepted one is "fast".
 */
public class ClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Starts one full delay in the past, so the very first tap is always accepted.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
