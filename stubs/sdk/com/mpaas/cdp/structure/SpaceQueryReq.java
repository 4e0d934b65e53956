// Stand-in for the ad service's query: spaces asked for and who/where is asking.
package com.mpaas.cdp.structure;

import java.util.List;
import java.util.Map;

public class SpaceQueryReq {

    public List<String> spaceCodeList;
    public Map<String, String> extInfo;
    public String userId;
    public String utdid;
    public String productId;
    public String productVersion;
    public String osVersion;
    public String mobileBrand;
    public String mobileModel;
    public String longitude;
    public String latitude;
}
