package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的 data 部分：本页的条目在 list 里。
 */

public class BaseListInfo<T> implements Serializable {

    /**
     * Null when the server sends no list key.
     */
    private List<T> list;

    /**
     * Callers must check for null before iterating a page that has no list.
     */
    public List<T> getList() {
        return list;
    }
}
