/*
 * Personal profile fields filled by Gson: the real name, the mobile number and the avatar.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 个人信息
 */

public class UserMemberInfo implements Serializable {

    private String trueName;
    private String mobile;
    private String avatar;

    public String getTrueName() {
        return trueName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
