/*
 * Walks the auth code call through each outcome of the sign-in service, running it on a worker
 * thread because on the main thread the call returns code 6. With no provider the code is 5; with
 * a provider, the answer set on InsideOperationService maps FAILED to 1, CANCELLED to 2 and
 * SUCCESS to 0 plus the code string. clear resets the provider and the answer after the test so
 * other tests start from FAILED with no provider.
 */
package com.mpaas.nebula;

import android.content.Context;

import com.alipay.android.phone.inside.api.result.accountopenauth.AOAuthCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.mpaas.nebula.adapter.alipay.AuthConfig;
import com.mpaas.nebula.adapter.alipay.AuthGlobal;
import com.mpaas.nebula.adapter.alipay.AuthInfo;
import com.mpaas.nebula.adapter.alipay.AuthProvider;
import com.mpaas.nebula.adapter.alipay.AuthResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthGlobalTest {

    @After
    public void clear() {
        AuthGlobal.getInstance().setAuthProvider(null);
        InsideOperationService.setAuthAnswer(AOAuthCode.FAILED, null);
    }

    @Test
    public void authCodeThroughTheSignInService() throws Exception {
        // No provider set yet, so the call ends with code 5 before reaching the service.
        assertEquals(5, authCode().getCode());
        AuthGlobal.getInstance().setAuthProvider(new AuthProvider() {
            @Override
            public AuthConfig loadConfig() {
                // Only the config is needed for the call; fetchAuthInfoSync is not reached in
                // these cases and returns null.
                return new AuthConfig("https://127.0.0.1/auth");
            }

            @Override
            public AuthInfo fetchAuthInfoSync(String authCode) {
                return null;
            }
        });
        // With a provider and the default FAILED answer, the code is 1.
        assertEquals(1, authCode().getCode());
        InsideOperationService.setAuthAnswer(AOAuthCode.CANCELLED, null);
        assertEquals(2, authCode().getCode());
        InsideOperationService.setAuthAnswer(AOAuthCode.SUCCESS, "code-42");
        // A SUCCESS answer gives code 0 and passes the service's string through unchanged.
        AuthResult granted = authCode();
        assertEquals(0, granted.getCode());
        assertEquals("code-42", granted.getAuthCode());
        // Never on the main thread.
        assertEquals(6, AuthGlobal.getInstance().getAuthCode(RuntimeEnvironment.getApplication()).getCode());
    }

    /** Asks for an auth code off the main thread, as the blocking call needs. */
    private static AuthResult authCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh single-thread executor runs the blocking call off the main thread; the 10-second
        // wait fails the test instead of hanging.
        return Executors.newSingleThreadExecutor().submit(() -> AuthGlobal.getInstance().getAuthCode(context))
                .get(10, TimeUnit.SECONDS);
    }
}
