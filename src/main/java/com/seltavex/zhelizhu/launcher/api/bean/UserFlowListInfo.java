/*
 * One points record from the server, with its year and month, point count, gained-or-spent status,
 * activity title and time.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 积分明细的一条
 */

public class UserFlowListInfo implements Serializable {

    private String year;
    private String month;
    private String count;
    /**
     * "1" gained, "2" spent.
     */
    private String ruleStatus;
    private String integralNum;
    private String actTitle;
    private String createTime;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }

    /**
     * The only setter here: count is the one field that callers may change after parsing.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public String getRuleStatus() {
        return ruleStatus;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getActTitle() {
        return actTitle;
    }

    public String getCreateTime() {
        return createTime;
    }
}
