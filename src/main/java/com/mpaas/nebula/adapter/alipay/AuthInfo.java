/*
 * Immutable holder for the two user ids and access token an AuthProvider returns for an auth code,
 * stored as passed, nulls included.
 */
package com.mpaas.nebula.adapter.alipay;

public class AuthInfo {

    private final String aliUid;
    private final String mcUid;
    private final String accessToken;

    public AuthInfo(String uid, String mcUid, String token) {
        this.aliUid = uid;
        this.mcUid = mcUid;
        this.accessToken = token;
    }

    public String getAliUid() {
        return aliUid;
    }

    public String getMcUid() {
        return mcUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "aliUid = " + aliUid +
                " mc uid = " + mcUid +
                " token = " + accessToken;
    }
}
