// Stand-in for the ad service's internal side: the ad views waiting for data, by space.
package com.mpaas.cdp.biz;

import java.util.Map;

public interface IBizInternalService {

    Map<String, IAdDataChangeCallBack> getAdvertisementViewCallBackMap();
}
