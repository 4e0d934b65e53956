// Stand-in for the inside SDK's auth-code request.
package com.alipay.android.phone.inside.api.model.accountopenauth;

public class AOAuthModel {

    private String mAuthUrl;

    public void setAuthUrl(String authUrl) {
        mAuthUrl = authUrl;
    }
}
