/*
 * One grid cell on the share page, built in code from a drawable resource id and a label rather
 * than parsed from the server.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 共享页面的一个格子：图标资源和名称
 */

public class ShareRecyclerInfo implements Serializable {

    private int imageId;
    private String name;

    public ShareRecyclerInfo(int imageId, String name) {
        this.imageId = imageId;
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }
}
