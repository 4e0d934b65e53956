/*
 * Carries five String properties, an id, a name, a brief description, an icon and a URL, each read
 * and written directly with no checks, so unset values stay null.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 首页生活服务
 */

public class HomeLifeServiceInfo implements Serializable {

    private String briefDesc;
    private String id;
    private String serveIcon;
    private String serveName;
    /**
     * serveUrl is stored as given with no format check, so code that opens it must handle null or
     * malformed text.
     */
    private String serveUrl;

    public String getBriefDesc() {
        return briefDesc;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServeIcon() {
        return serveIcon;
    }

    public void setServeIcon(String serveIcon) {
        this.serveIcon = serveIcon;
    }

    public String getServeName() {
        return serveName;
    }

    public void setServeName(String serveName) {
        this.serveName = serveName;
    }

    public String getServeUrl() {
        return serveUrl;
    }

    public void setServeUrl(String serveUrl) {
        this.serveUrl = serveUrl;
    }
}
