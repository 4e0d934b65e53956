// Stand-in for the ad service's queries.
package com.mpaas.cdp.biz;

import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;

public interface AdBiz {

    SpaceQueryResp queryBySpaceCode(SpaceQueryReq req);

    SpaceQueryResp initialSpaceInfo(SpaceQueryReq req);
}
