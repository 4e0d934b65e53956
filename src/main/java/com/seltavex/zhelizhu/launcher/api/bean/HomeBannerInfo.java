/*
 * One home carousel slide: the image to show and, when urlType is "2", the link to open.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 首页轮播广告
 */

public class HomeBannerInfo implements Serializable {

    private String adImg;
    private String adUrl;
    /**
     * "1" no link, "2" opens adUrl.
     */
    private String urlType;

    public String getAdImg() {
        return adImg;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getUrlType() {
        return urlType;
    }
}
