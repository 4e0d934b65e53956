/*
 * Latest version data for the update check: the name, the release notes, whether the update is
 * forced, and the download URL of the package.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 最新版本
 */

public class VersionInfo implements Serializable {

    private String versionName;
    private String versionContent;
    /**
     * "0" optional, "1" forced.
     */
    private String replaceType;
    /**
     * Download URL of the package.
     */
    private String sourceUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getReplaceType() {
        return replaceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
