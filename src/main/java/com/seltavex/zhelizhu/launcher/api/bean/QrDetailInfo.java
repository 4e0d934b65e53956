package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 扫码得到的二维码内容
 */

public class QrDetailInfo implements Serializable {

    /**
     * "act-signIn" for an activity sign-in code.
     */
    private String type;
    /**
     * Activity id for a sign-in code.
     */
    private String bizId;

    /**
     * Match "act-signIn" exactly, since the type is compared as text.
     */
    public String getType() {
        return type;
    }

    public String getBizId() {
        return bizId;
    }
}
