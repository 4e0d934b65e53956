/*
 * Holds seven String properties with direct getters and setters and no checks; unset values are
 * null. Unlike HomeSceneServiceDetailInfo, which has six of the same names, it is not
 * Serializable.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

/**
 * Without Serializable it cannot be passed where a Serializable value is required, such as
 * Intent.putExtra(String, Serializable).
 */
public class NineSceneInfo {

    /**
     * appVideoUrl and videoUrl are separate fields; setting one leaves the other unchanged.
     */
    private String appVideoUrl;
    private String imgBanner;
    private String key;
    private String name;
    private String sceneIcon;
    private String subName;
    private String videoUrl;

    public String getAppVideoUrl() {
        return appVideoUrl;
    }

    public void setAppVideoUrl(String appVideoUrl) {
        this.appVideoUrl = appVideoUrl;
    }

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
