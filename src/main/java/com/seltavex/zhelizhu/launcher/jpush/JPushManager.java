/*
 * Registers the signed-in member's alias with JPush and stops push when asked. setAlias reads
 * memberId from shared preferences, adds a fixed prefix and posts it as a message to a Handler
 * built in the constructor. That Handler resumes push if it was stopped, then sets the alias, so a
 * setAlias after stopJpush turns push back on. getInstance lazily creates one shared instance.
 */
package com.seltavex.zhelizhu.launcher.jpush;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.seltavex.zhelizhu.launcher.MockLauncherApplicationAgent;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;

public class JPushManager {
    private static final String TAG = "JPushManager";
    public static JPushManager manager;
    private final int MSG_SET_ALIAS = 1001;
    private Handler mHandler;

    public static JPushManager getInstance() {
        if (manager == null) {
            manager = new JPushManager();
        }
        return manager;
    }

    public JPushManager() {
        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // the first getInstance call must happen on a thread that has a Looper, such as the main
        // thread, or construction throws.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SET_ALIAS:
                        // Resuming first undoes an earlier stopJpush; otherwise the alias would be
                        // set on a stopped push service.
                        if (JPushInterface.isPushStopped(MockLauncherApplicationAgent.getInstance().getApplicationContext()))
                            JPushInterface.resumePush(MockLauncherApplicationAgent.getInstance().getApplicationContext());
                        JPushInterface.setAlias(MockLauncherApplicationAgent.getInstance().getApplicationContext(), 0, (String) msg.obj);
                        break;
                    default:
                        Log.i(TAG, "Unhandled msg - " + msg.what);
                }
            }
        };
    }

    public void setAlias() {
        String memberId = SharedPreferencesUtils.getInstance().getStringParam("memberId");
        // TextUtils.isEmpty covers both null and "", so nothing is posted until a memberId is
        // stored; memberId "123" becomes alias "ZLZAPP123".
        if (!TextUtils.isEmpty(memberId)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "ZLZAPP" + memberId));
        }
    }

    public void stopJpush() {
        // The alias is deleted while push is still running, before stopPush shuts it down.
        JPushInterface.deleteAlias(MockLauncherApplicationAgent.getInstance().getApplicationContext(), 0);
        JPushInterface.stopPush(MockLauncherApplicationAgent.getInstance().getApplicationContext());
    }
}
