/*
 * Holds one app entry as twelve String properties with direct getters and setters and no
 * validation; unset properties are null. It has the same twelve names as AppListOfClassifyInfo but
 * is not Serializable, and the two types are unrelated, so moving data between them means copying
 * every property.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

/**
 * Without Serializable it cannot be handed to APIs that need a Serializable value, for example
 * Intent.putExtra(String, Serializable), unless first copied into a type that is.
 */
public class NineSceneInfoDetail {

    private String appCategory;
    private String appIndexUrl;
    private String appLogoUrl;
    private String appName;
    /**
     * appOrder is text; as strings "10" sorts before "9", so numeric ordering needs parsing.
     */
    private String appOrder;
    private String appParams;
    private String bigSceneCode;
    private String classifyKey;
    private String classifyName;
    private String developMode;
    private String id;
    /**
     * thirdAppId and id are separate fields, and no link between them is kept here.
     */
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

    public String getClassifyKey() {
        return classifyKey;
    }

    public void setClassifyKey(String classifyKey) {
        this.classifyKey = classifyKey;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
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
