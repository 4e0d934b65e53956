/*
 * Enum singleton that runs a click callback only when more than MIN_CLICK_DELAY_TIME milliseconds
 * have passed since the previous call.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import java.util.Calendar;

/**
 * 防止重复点击的事件
 */

public enum  NoDoubleClickUtils {
    INSTANCE;
    //两次点击按钮之间的点击间隔不能少于500毫秒
    public int MIN_CLICK_DELAY_TIME = 500;
    long lastClickTime = 0;
    public int getMIN_CLICK_DELAY_TIME() {
        return MIN_CLICK_DELAY_TIME;
    }

    public void setMIN_CLICK_DELAY_TIME(int MIN_CLICK_DELAY_TIME) {
        this.MIN_CLICK_DELAY_TIME = MIN_CLICK_DELAY_TIME;
    }

    //判断两次点击事件的间隔事件,执行回调
    public void onNoDouble(NoDoubleClickListener listener){
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            listener.Click();
        }
        // Updated even for suppressed calls, so taps every 300 ms keep blocking each other at the
        // 500 ms default.
        lastClickTime = currentTime;
    }
}
