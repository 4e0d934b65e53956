// Stand-in for the web container's certificate error handler: cancel stops the page loading.
package com.alipay.mobile.nebula.webview;

public interface APSslErrorHandler {

    void cancel();
}
