/*
 * One top-level topic category, with the id used in requests and the name used for display.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 话题大类
 */

public class HomeTopicTypeInfo implements Serializable {

    private String id;
    private String classifyName;

    public String getId() {
        return id;
    }

    public String getClassifyName() {
        return classifyName;
    }
}
