// Stand-in for the mobile gateway RPC's configuration: key, gateway URL and the transport to use.
package com.alipay.mobile.common.rpc;

import com.alipay.mobile.common.transport.Transport;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;

public interface Config {

    String getAppKey();

    String getUrl();

    boolean isCompress();

    Transport getTransport();

    void addExtHeaders(HttpUrlRequest request);

    void giveResponseHeader(String operationType, HttpUrlHeader header);
}
