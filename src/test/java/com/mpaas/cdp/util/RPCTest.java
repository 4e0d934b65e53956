/*
 * Checks that RPC reads its app id, gateway and app key from the manifest's meta-data each time it
 * is asked, and that the factory's transport reaches the local backend. Meta-data is changed in
 * place through the package info, so the same Config object is reread after each change. The
 * backend must be running first, since the request goes to the manifest's server_url.
 */
package com.mpaas.cdp.util;

import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.common.rpc.Config;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.seltavex.zhelizhu.launcher.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RPCTest {

    @Test
    public void manifestKeysAndAFactoryOnTheTransport() throws Exception {
        // Starts the backend on server_url's port so the request below gets an answer.
        AppRun.backend();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("YOUR_ALIPUSH_APPID", RPC.appId(app));
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString("ALIPUSH_APPID", "ONEAPP");
        // Once ALIPUSH_APPID is "ONEAPP", appId returns null.
        assertNull(RPC.appId(app));
        String gateway = meta.getString("server_url") + "member/appconfig/version";
        // Surrounding spaces are added to check that the value is trimmed; the blank appkey then
        // comes back as null.
        meta.putString("mpaasapi", " " + gateway + " ");
        meta.putString("appkey", " ");

        Config config = RPC.getDefaultRpcFactory(app).getConfig();
        assertEquals(gateway, config.getUrl());
        assertNull(config.getAppKey());
        // An empty body is posted to the configured url; the backend answers 200 with a JSON body
        // whose code is "1".
        Response answer = config.getTransport().execute(new HttpUrlRequest(config.getUrl(), new byte[0]))
                .get(10, TimeUnit.SECONDS);
        assertEquals(200, answer.code);
        assertTrue(new String(answer.body, StandardCharsets.UTF_8).contains("\"code\":\"1\""));

        // Read again on each call: without mpaasapi the framework's gateway setting is used.
        meta.putString("mpaasapi", "");
        meta.putString("mobilegw_url", gateway);
        meta.putString("appkey", "KEY-1");
        // config was built before these changes, so the new values show that it reads meta-data on
        // each call.
        assertEquals(gateway, config.getUrl());
        assertEquals("KEY-1", config.getAppKey());
    }
}
