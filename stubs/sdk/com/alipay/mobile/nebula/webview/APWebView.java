// Stand-in for the web container's web view abstraction.
package com.alipay.mobile.nebula.webview;

public interface APWebView {
}
