/*
 * Holds six String properties, among them a key, names, an icon, a banner image and a video URL,
 * each with a direct getter and setter and no checks. NineSceneInfo declares these six plus
 * appVideoUrl but is not Serializable, while this class is.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

public class HomeSceneServiceDetailInfo implements Serializable {

    private String imgBanner;
    private String key;
    private String name;
    private String sceneIcon;
    private String subName;
    /**
     * videoUrl is kept as text with no format check and is null until set.
     */
    private String videoUrl;

    public String getImgBanner() {
        return imgBanner;
    }

    public void setImgBanner(String imgBanner) {
        this.imgBanner = imgBanner;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
