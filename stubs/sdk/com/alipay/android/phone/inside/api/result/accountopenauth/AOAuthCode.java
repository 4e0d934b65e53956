// Stand-in for the inside SDK's auth-code result codes.
package com.alipay.android.phone.inside.api.result.accountopenauth;

public enum AOAuthCode {
    SUCCESS, FAILED, CANCELLED, INTERRUPTED, ALIPAY_VERSION_UNMATCH
}
