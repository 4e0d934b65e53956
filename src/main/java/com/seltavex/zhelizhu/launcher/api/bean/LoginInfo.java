/*
 * The member's profile and token pair returned by login or sign-up, filled by Gson; every field is
 * text.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 登录 / 注册的返回值：会员资料和令牌。
 */

public class LoginInfo implements Serializable {

    /**
     * Member id.
     */
    private String id;
    /**
     * Sent with requests; refreshToken obtains a new pair through the refresh-token call.
     */
    private String accessToken;
    private String accountName;
    private String avatar;
    private String mobile;
    private String nickName;
    private String trueName;
    private String birthday;
    private String cardType;
    /**
     * Kept for requesting a new token pair through refresh-token.
     */
    private String refreshToken;
    /**
     * Seconds the access token stays valid, as text.
     */
    private String expiresIn;

    public String getId() {
        return id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Text, so a value like "7200" must be parsed before it is added to a clock time.
     */
    public String getExpiresIn() {
        return expiresIn;
    }
}
