/*
 * Singleton, reached reflectively by AuthGlobal, that runs account open-auth and logout through
 * InsideOperationService. Its constructor runs on the first getInstance and registers an
 * InsideH5ServiceImpl that wraps the framework's H5Service. getAuthCodeOnly installs an
 * IAccountOAuthService that opens pages through startApp, then calls getAuthCode. getAuthCode
 * takes the auth URL from AuthGlobal's provider, runs the action synchronously and maps the
 * outcome to an AuthResult code. logout posts a logout status change to a background pool and only
 * logs the result.
 */
package com.mpaas.nebula.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.inside.api.accountopenauth.AccountOAuthServiceManager;
import com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthCallback;
import com.alipay.android.phone.inside.api.accountopenauth.IAccountOAuthService;
import com.alipay.android.phone.inside.api.model.accountopenauth.AOAuthModel;
import com.alipay.android.phone.inside.api.model.accountopenauth.MCAccountStatusEnum;
import com.alipay.android.phone.inside.api.model.accountopenauth.McAccountStatusChangeModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.accountopenauth.AOAuthCode;
import com.alipay.android.phone.inside.api.result.accountopenauth.McAccountChangeCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.inside.h5.insideh5adapter.InsideH5ServiceManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.security.mobile.module.commonutils.SingleThreadPool;
import com.mpaas.nebula.adapter.alipay.AuthConfig;
import com.mpaas.nebula.adapter.alipay.AuthGlobal;
import com.mpaas.nebula.adapter.alipay.AuthResult;

public class AlipayOpenAuthService {

    private static final String TAG = "AlipayOpenAuthService";

    private static AlipayOpenAuthService sOAuthService;

    public static AlipayOpenAuthService getInstance() {
        if (sOAuthService == null) {
            synchronized (AlipayOpenAuthService.class) {
                if (sOAuthService == null) {
                    sOAuthService = new AlipayOpenAuthService();
                }
            }
        }

        return sOAuthService;
    }

    private AlipayOpenAuthService() {
        // Whatever the lookup returns, null included, is wrapped and registered without a check.
        H5Service h5Service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        InsideH5ServiceManager.getInstance().setInsideH5Service(new InsideH5ServiceImpl(h5Service));
    }

    public AuthResult getAuthCodeOnly(Context context) {
        // Replaces the registered OAuth service on every call; getMCAuthLoginInfo is empty, so its
        // callback is never invoked from here.
        AccountOAuthServiceManager.getInstance().setOAuthService(new IAccountOAuthService() {
            @Override
            public void getMCAuthLoginInfo(String s, String s1, String s2, IAccountOAuthCallback iAccountOAuthCallback) {

            }

            @Override
            public void openH5Page(Bundle bundle) {
                // Passes the bundle unchanged to startApp, with no source app id.
                LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                        .startApp(null, "20000067", bundle);
            }
        });
        return getAuthCode(context);
    }

    public AuthResult getAuthCode(Context context) {
        AuthConfig config = AuthGlobal.getInstance().loadAuthConfig();
        AuthResult authResult = null;

        // A missing provider, a null config or an empty auth URL yields code 5 without starting
        // any action.
        if (config != null && !TextUtils.isEmpty(config.getAuthUrl())) {
            AOAuthModel aOAuthModel = new AOAuthModel();
            aOAuthModel.setAuthUrl(config.getAuthUrl());
            H5Log.d(TAG, "Auth url " + config.getAuthUrl());
            OperationResult<AOAuthCode> result = null;
            try {
                // startAction blocks, and its main-thread exception is rethrown as
                // IllegalThreadStateException, so callers must run this on a worker thread.
                result = InsideOperationService.getInstance().startAction(context, aOAuthModel);
            } catch (InsideOperationService.RunInMainThreadException exception) {
                throw new IllegalThreadStateException("Cannot run on Main Thread");
            }

            if (null == result) {
                authResult = new AuthResult(6);
            } else if (AOAuthCode.SUCCESS.equals(result.getCode())) {
                try {
                    // The result is read as JSON, e.g. {"auth_code":"xyz"} gives AuthResult(0,
                    // "xyz"). A missing key gives code 0 with a null value, and unparsable text
                    // gives code 6.
                    JSONObject jsonResult = JSON.parseObject(result.getResult());
                    String code = jsonResult.getString("auth_code");
                    authResult = new AuthResult(0, code);
                } catch (Exception e) {
                    H5Log.e(TAG, e);
                    authResult = new AuthResult(6);
                }
            } else {
                final int code;
                final AOAuthCode resultCode = result.getCode();
                // Maps each known failure code to its own number: CANCELLED 2, FAILED 1,
                // INTERRUPTED 3, ALIPAY_VERSION_UNMATCH 4. Any other code falls to 6.
                if (AOAuthCode.CANCELLED.equals(resultCode)) {
                    code = 2;
                } else if (AOAuthCode.ALIPAY_VERSION_UNMATCH.equals(resultCode)) {
                    code = 4;
                } else if (AOAuthCode.FAILED.equals(resultCode)) {
                    code = 1;
                } else if (AOAuthCode.INTERRUPTED.equals(resultCode)) {
                    code = 3;
                } else {
                    code = 6;
                }

                authResult = new AuthResult(code);
            }

        } else {
            authResult = new AuthResult(5);
        }

        return authResult;
    }

    public void logout(final Context context) {
        // Returns immediately; the status change is sent from SingleThreadPool, and the caller
        // receives no result.
        SingleThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                McAccountStatusChangeModel model = new McAccountStatusChangeModel();
                model.setMcAccountStatus(MCAccountStatusEnum.MC_LOGOUT);

                OperationResult<McAccountChangeCode> result = null;
                try {
                    result = InsideOperationService.getInstance().startAction(context, model);
                    // If startAction returns null, this line throws inside the try, and the catch
                    // logs it as a logout exception.
                    H5Log.d(TAG, "logout result " + result.getCode().getValue());
                } catch (Exception exception) {
                    H5Log.e(TAG, "logout exception " + exception.getMessage());
                }

            }
        });
    }
}
