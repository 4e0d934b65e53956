// Stand-in for the transport's HTTP request: a POST of a body to a URL.
package com.alipay.mobile.common.transport.http;

import com.alipay.mobile.common.transport.Request;

public class HttpUrlRequest extends Request {

    public final String url;
    public final byte[] body;
    public final HttpUrlHeader header = new HttpUrlHeader();

    public HttpUrlRequest(String url, byte[] body) {
        this.url = url;
        this.body = body;
    }
}
