// Stand-in for the mobile platform framework's local broadcast receiver description.
package com.alipay.mobile.framework.msg;

import com.alipay.mobile.framework.MicroDescription;

public class BroadcastReceiverDescription extends MicroDescription<BroadcastReceiverDescription> {

    private String[] mMsgCode;
    private boolean mRunInSubThread;

    public void setMsgCode(String[] msgCode) {
        mMsgCode = msgCode;
    }

    public void setRunInSubThread(boolean runInSubThread) {
        mRunInSubThread = runInSubThread;
    }
}
