// Stand-in for the inside SDK's callback for the host's login info.
package com.alipay.android.phone.inside.api.accountopenauth;

public interface IAccountOAuthCallback {
}
