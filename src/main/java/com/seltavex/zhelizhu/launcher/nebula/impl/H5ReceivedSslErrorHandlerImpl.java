/*
 * Supplies the Nebula container's SSL-error hook, answering every certificate error by cancelling
 * the load.
 */
package com.seltavex.zhelizhu.launcher.nebula.impl;

import android.net.http.SslError;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;

/**
 * 处理 h5 页面的 ssl 证书错误：拒绝加载，并及时回调 handler，避免页面挂起。
 */

public class H5ReceivedSslErrorHandlerImpl implements H5ReceivedSslErrorHandler {
    @Override
    public void onReceivedSslError(APWebView apWebView, APSslErrorHandler apSslErrorHandler, SslError sslError) {
        try {
            // Cancelling instead of proceeding means a page with an invalid certificate is never
            // shown.
            apSslErrorHandler.cancel();
        } catch (Throwable e) {
            // Any Throwable from cancel is caught and logged, so a failure here does not propagate
            // back into the WebView callback.
            LoggerFactory.getTraceLogger().error("H5ReceivedSslErrorHandler", e);
        }
    }
}
