/*
 * One month of points history: the month's gained total and its records, each of which also
 * carries its own year and month.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个月的积分明细
 */

public class UserMonthFlowIntegralInfo implements Serializable {

    /**
     * Points gained in the month.
     */
    private String count;
    private List<UserFlowListInfo> flowList;

    public String getCount() {
        return count;
    }

    public List<UserFlowListInfo> getFlowList() {
        return flowList;
    }
}
