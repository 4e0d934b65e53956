/*
 * The new access and refresh tokens returned by a refresh-token call, filled by Gson.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 刷新令牌的返回值（refresh-token）。
 */
public class RefreshTokenInfo implements Serializable {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
