// Stand-in for the transport's response: status code, headers and body.
package com.alipay.mobile.common.transport;

import com.alipay.mobile.common.transport.http.HttpUrlHeader;

public class Response {

    public final int code;
    public final HttpUrlHeader header;
    public final byte[] body;

    public Response(int code, HttpUrlHeader header, byte[] body) {
        this.code = code;
        this.header = header;
        this.body = body;
    }
}
