/*
 * Carries one String sign-in status, null until set, with no set of allowed values enforced.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 首页签到状态
 */
public class SignInInfo implements Serializable {

    private String signInStatus;

    public String getSignInStatus() {
        return signInStatus;
    }

    public void setSignInStatus(String signInStatus) {
        this.signInStatus = signInStatus;
    }
}
