// Stand-in for the web container's entry API: pages open through the framework's H5 service (which
// records them, nothing is shown), bridge plugins go to the plugin registry.
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;

public class MPNebula {

    private static volatile String sVerificationKey;

    /** Mini programs are checked against this public key from now on. */
    public static void enableAppVerification(String publicKey) {
        sVerificationKey = publicKey;
    }

    public static String getAppVerificationKey() {
        return sVerificationKey;
    }

    public static void startUrl(String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        H5Service service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        service.startPage(params);
    }

    /** Registers a bridge plugin class for the given events ("page" or "service" scope). */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        H5PluginConfig config = new H5PluginConfig();
        config.className = className;
        config.bundleName = bundleName;
        config.scope = scope;
        config.setEvents(String.join("|", events));
        H5PluginManager.register(config);
    }
}
