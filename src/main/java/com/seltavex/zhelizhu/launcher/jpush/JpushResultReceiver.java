/*
 * Receives JPush wake results and leaves all handling to WakedResultReceiver's default behaviour.
 */
package com.seltavex.zhelizhu.launcher.jpush;

import cn.jpush.android.service.WakedResultReceiver;

public class JpushResultReceiver extends WakedResultReceiver {
    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
    }
}
