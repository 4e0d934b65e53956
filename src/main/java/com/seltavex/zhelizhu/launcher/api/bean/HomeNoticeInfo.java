/*
 * One home notice; only its title is read from the server's data.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 首页通知
 */

public class HomeNoticeInfo implements Serializable {

    private String noticeTitle;

    public String getNoticeTitle() {
        return noticeTitle;
    }
}
