/*
 * Installs the app's Nebula providers when the init service is created: an app-center preset
 * provider and an SSL error handler, each registered with H5Utils under its interface's class
 * name. onDestroy does nothing, so both stay registered.
 */
package com.seltavex.zhelizhu.launcher.nebula.impl;

import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.util.H5Utils;
import com.seltavex.zhelizhu.launcher.nebula.service.H5NebulaInitService;

public class H5NebulaInitServiceImpl extends H5NebulaInitService{

    @Override
    protected void onCreate(Bundle bundle) {
        H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());
        H5Utils.setProvider(H5ReceivedSslErrorHandler.class.getName(), new H5ReceivedSslErrorHandlerImpl());
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
