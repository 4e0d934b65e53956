package com.seltavex.zhelizhu.launcher.api.bean.event;

import java.io.Serializable;

/**
 * Posted after a community is chosen; carries its id and name to the home and user tabs.
 */
public class EventCommunityChooseToHome implements Serializable {

    private String communityCode;
    private String communityName;

    /**
     * communityCode holds the chosen community's id. There are no setters, so one posted event
     * reads the same in every tab.
     */
    public EventCommunityChooseToHome(String communityCode, String communityName) {
        this.communityCode = communityCode;
        this.communityName = communityName;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public String getCommunityName() {
        return communityName;
    }
}
