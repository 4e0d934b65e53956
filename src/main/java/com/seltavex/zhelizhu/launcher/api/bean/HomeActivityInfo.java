/*
 * Activity card data for the home page, filled by Gson from the server's keys. Every field is
 * text, the times and the member count included.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页活动
 */

public class HomeActivityInfo implements Serializable {

    private String id;
    private String actTheme;
    private String classifyName;
    private String startTime;
    private String endTime;
    private String actAddr;
    /**
     * "1" running, "2" ended, "3" not started.
     */
    private String actStatus;
    /**
     * Member count as text, so parse it before doing any arithmetic with it.
     */
    private String memberNum;
    private String coverUrl;
    /**
     * Avatar URLs of members who joined.
     */
    private List<String> memberAvatars;

    public String getId() {
        return id;
    }

    public String getActTheme() {
        return actTheme;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getActAddr() {
        return actAddr;
    }

    public String getActStatus() {
        return actStatus;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Null when the server omits the key, so check it before iterating.
     */
    public List<String> getMemberAvatars() {
        return memberAvatars;
    }
}
