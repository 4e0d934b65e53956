// Stand-in for the ad service's answer: "0" with the spaces, else a code and its reason.
package com.mpaas.cdp.structure;

import java.util.List;

public class SpaceQueryResp {

    public String resultCode;
    public String resultDesc;
    public List<SpaceInfo> spaceInfoList;

    @Override
    public String toString() {
        return "SpaceQueryResp{" + resultCode + ", " + resultDesc + ", " + spaceInfoList + "}";
    }
}
