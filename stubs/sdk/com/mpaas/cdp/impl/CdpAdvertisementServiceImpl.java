// Stand-in for the ad service (the class the description table registers): holds the signed-in
// user, the ad spaces it serves (put there by a run) and the ad views waiting for changes.
package com.mpaas.cdp.impl;

import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.biz.IAdDataChangeCallBack;
import com.mpaas.cdp.biz.IBizInternalService;
import com.mpaas.cdp.structure.SpaceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CdpAdvertisementServiceImpl extends CdpAdvertisementService implements IBizInternalService {

    private volatile String mUserId;
    private final Map<String, SpaceInfo> mSpaces = new ConcurrentHashMap<>();
    private final Map<String, IAdDataChangeCallBack> mViewCallBacks = new ConcurrentHashMap<>();

    @Override
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void putSpace(SpaceInfo space) {
        mSpaces.put(space.spaceCode, space);
    }

    /** The spaces with the given codes, or all of them for null. */
    public List<SpaceInfo> getSpaces(List<String> spaceCodes) {
        List<SpaceInfo> result = new ArrayList<>();
        for (SpaceInfo space : mSpaces.values()) {
            if (spaceCodes == null || spaceCodes.contains(space.spaceCode)) {
                result.add(space);
            }
        }
        return result;
    }

    @Override
    public Map<String, IAdDataChangeCallBack> getAdvertisementViewCallBackMap() {
        return mViewCallBacks;
    }
}
