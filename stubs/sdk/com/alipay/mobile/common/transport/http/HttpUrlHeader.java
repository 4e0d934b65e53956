// Stand-in for the transport's HTTP headers.
package com.alipay.mobile.common.transport.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpUrlHeader {

    public final Map<String, String> headers = new LinkedHashMap<>();
}
