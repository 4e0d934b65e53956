/*
 * A user's points balance at one company or the chosen community, with that company's id and name;
 * the balance is text.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import java.io.Serializable;

/**
 * 用户在一个公司（或所选小区）的积分
 */

public class UserIntegralInfo implements Serializable {

    private String integralNum;
    private String corpId;
    private String corpName;

    public String getIntegralNum() {
        return integralNum;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }
}
