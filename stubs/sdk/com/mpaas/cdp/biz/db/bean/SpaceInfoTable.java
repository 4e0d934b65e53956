// Stand-in for the ad cache's row: one space, stored as JSON.
package com.mpaas.cdp.biz.db.bean;

public class SpaceInfoTable {

    public String spaceCode;
    public String json;
}
