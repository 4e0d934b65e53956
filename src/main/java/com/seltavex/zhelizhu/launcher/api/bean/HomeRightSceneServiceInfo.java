/*
 * Holds one app entry as ten String properties with plain getters and setters. It has the same
 * property names as AppListOfClassifyInfo minus classifyKey and classifyName, and like it is
 * Serializable, but the two types are unrelated, so converting between them means copying each
 * property.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, any change to the fields changes the derived one and stops
 * earlier serialized copies from loading.
 */
public class HomeRightSceneServiceInfo implements Serializable {

    private String appCategory;
    private String appIndexUrl;
    private String appLogoUrl;
    private String appName;
    /**
     * appOrder is text; compared as strings "10" sorts before "9", so numeric ordering needs
     * parsing first.
     */
    private String appOrder;
    private String appParams;
    private String bigSceneCode;
    private String developMode;
    private String id;
    private String thirdAppId;

    public String getAppCategory() {
        return appCategory;
    }

    public void setAppCategory(String appCategory) {
        this.appCategory = appCategory;
    }

    public String getAppIndexUrl() {
        return appIndexUrl;
    }

    public void setAppIndexUrl(String appIndexUrl) {
        this.appIndexUrl = appIndexUrl;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppOrder() {
        return appOrder;
    }

    public void setAppOrder(String appOrder) {
        this.appOrder = appOrder;
    }

    public String getAppParams() {
        return appParams;
    }

    public void setAppParams(String appParams) {
        this.appParams = appParams;
    }

    public String getBigSceneCode() {
        return bigSceneCode;
    }

    public void setBigSceneCode(String bigSceneCode) {
        this.bigSceneCode = bigSceneCode;
    }

    public String getDevelopMode() {
        return developMode;
    }

    public void setDevelopMode(String developMode) {
        this.developMode = developMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }
}
