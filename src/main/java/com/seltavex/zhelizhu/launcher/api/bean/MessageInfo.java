/*
 * One user message: its business type label, its body and its creation time, all as the server
 * sends them.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 用户消息
 */

public class MessageInfo implements Serializable {

    private String bizTypeName;
    private String content;
    private String createTime;

    public String getBizTypeName() {
        return bizTypeName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
