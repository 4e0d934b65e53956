// Stand-in for the web container's provider deciding what a page does on a certificate error.
package com.alipay.mobile.nebula.provider;

import android.net.http.SslError;

import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5ReceivedSslErrorHandler {

    void onReceivedSslError(APWebView webView, APSslErrorHandler handler, SslError error);
}
