/*
 * Calls HttpUtils.mService directly against the backend replacement and blocks on each RxJava
 * observable's first item, running SMS code, registration and login in the order the backend needs
 * them.
 */
package com.seltavex.zhelizhu.launcher.api;

import com.alibaba.fastjson.JSONObject;
import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.AppRun;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.LoginInfo;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's own service against the running backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    /**
     * Builds a request body from alternating keys and values, e.g. body("mobile", m, "codeType",
     * "1") gives {mobile: m, codeType: "1"}; an odd count throws on the missing value.
     */
    private static RequestBody body(String... kv) {
        JSONObject p = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return HttpUtils.getRequestBody(p);
    }

    @Test
    public void registersWithIssuedCodeAndLogsIn() {
        BackendServer server = AppRun.backend();
        String mobile = "13900000009";
        assertEquals("1", HttpUtils.mService.getCode(body("mobile", mobile, "codeType", "1")).toBlocking().first().getCode());
        // The code the server issued to this number, read back from the BackendServer that
        // AppRun.backend returned, so registration uses the real code.
        String code = server.lastSmsCode(mobile);

        BaseInfo<LoginInfo> reg = HttpUtils.mService.register(body("mobile", mobile, "code", code, "pwd", "Abc12345")).toBlocking().first();
        assertEquals("1", reg.getCode());
        assertEquals(mobile, reg.getData().getMobile());

        BaseInfo<LoginInfo> login = HttpUtils.mService.login(body("mobile", mobile, "pwd", "Abc12345")).toBlocking().first();
        assertEquals("1", login.getCode());
        assertFalse(login.getData().getAccessToken().isEmpty());

        // A wrong password still yields a response: the backend's message is checked, and the code
        // is anything but the success value "1".
        BaseInfo<LoginInfo> wrong = HttpUtils.mService.login(body("mobile", mobile, "pwd", "nope")).toBlocking().first();
        assertEquals("密码错误", wrong.getMessage());
        assertFalse("1".equals(wrong.getCode()));
    }
}
