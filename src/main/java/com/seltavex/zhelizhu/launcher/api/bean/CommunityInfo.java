package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 小区
 */

public class CommunityInfo implements Serializable {

    /**
     * Id in the community list; lastCommunity4APP answers it as communityId instead.
     */
    private String id;
    private String communityId;
    private String communityName;
    private String address;

    public String getId() {
        return id;
    }

    /**
     * Filled only where the server answers communityId; in community-list entries it stays null.
     */
    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getAddress() {
        return address;
    }
}
