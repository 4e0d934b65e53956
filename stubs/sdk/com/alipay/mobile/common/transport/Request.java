// Stand-in for the transport's request base.
package com.alipay.mobile.common.transport;

public abstract class Request {
}
