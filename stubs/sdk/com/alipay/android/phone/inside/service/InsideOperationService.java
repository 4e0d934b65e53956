// Stand-in for the inside SDK's sign-in operations. No wallet app is here to ask the user: an auth
// request is answered as the run has set with setAuthAnswer (by default refused with FAILED); the
// host account's state is kept. Actions block, so they refuse the main thread.
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.inside.api.model.accountopenauth.AOAuthModel;
import com.alipay.android.phone.inside.api.model.accountopenauth.MCAccountStatusEnum;
import com.alipay.android.phone.inside.api.model.accountopenauth.McAccountStatusChangeModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.accountopenauth.AOAuthCode;
import com.alipay.android.phone.inside.api.result.accountopenauth.McAccountChangeCode;

public class InsideOperationService {

    public static class RunInMainThreadException extends Exception {
        RunInMainThreadException() {
            super("inside operations must not run on the main thread");
        }
    }

    private static final InsideOperationService INSTANCE = new InsideOperationService();

    private static volatile AOAuthCode sAuthCode = AOAuthCode.FAILED;
    private static volatile String sAuthResult;
    private volatile MCAccountStatusEnum mAccountStatus;

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    /** How the user answers the next auth requests; a granted code gives {"auth_code": code}. */
    public static void setAuthAnswer(AOAuthCode code, String authCode) {
        sAuthCode = code;
        sAuthResult = authCode == null ? null : new JSONObject().fluentPut("auth_code", authCode).toJSONString();
    }

    public MCAccountStatusEnum getMcAccountStatus() {
        return mAccountStatus;
    }

    public OperationResult<AOAuthCode> startAction(Context context, AOAuthModel model) throws RunInMainThreadException {
        checkThread();
        AOAuthCode code = sAuthCode;
        return new OperationResult<>(code, code == AOAuthCode.SUCCESS ? sAuthResult : null);
    }

    public OperationResult<McAccountChangeCode> startAction(Context context, McAccountStatusChangeModel model)
            throws RunInMainThreadException {
        checkThread();
        mAccountStatus = model.getMcAccountStatus();
        return new OperationResult<>(McAccountChangeCode.SUCCESS, null);
    }

    private static void checkThread() throws RunInMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RunInMainThreadException();
        }
    }
}
