package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.res.Resources;

/**
 * Display metrics of the device, so it needs no context.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which gives 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
