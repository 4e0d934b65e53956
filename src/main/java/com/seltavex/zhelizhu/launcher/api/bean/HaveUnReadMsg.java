package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 是否有未读消息
 */

public class HaveUnReadMsg implements Serializable {

    /**
     * "1" when there are unread messages, "0" when none.
     */
    private String flag;

    /**
     * Compare as text, since the flag is a string, not a number.
     */
    public String getFlag() {
        return flag;
    }
}
