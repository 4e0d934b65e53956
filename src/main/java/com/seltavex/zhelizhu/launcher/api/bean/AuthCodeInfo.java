/*
 * Holds the auth code the server returns; Gson fills authCode, and it stays null if the key is
 * absent.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 登录用户在所选小区的权限认证码，交给小程序。
 */

public class AuthCodeInfo implements Serializable {

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
