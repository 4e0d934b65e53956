/*
 * Carries two flags, whether an identity and whether a room are present; both are false on a new
 * instance until set, so an unfilled reply reads as having neither.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 首页身份类型（用来判断有无身份有无房号）
 */

public class HomeIdentifyFlag implements Serializable {
    private boolean hasIdentity;
    private boolean hasRoom;

    public boolean isHasIdentity() {
        return hasIdentity;
    }

    public void setHasIdentity(boolean hasIdentity) {
        this.hasIdentity = hasIdentity;
    }

    public boolean isHasRoom() {
        return hasRoom;
    }

    public void setHasRoom(boolean hasRoom) {
        this.hasRoom = hasRoom;
    }
}
