// Stand-in for the ad service's interface.
package com.mpaas.cdp;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.List;

public abstract class CdpAdvertisementService {

    public interface IAdGetSpaceInfoCallBack {
        void onSuccess(List<SpaceInfo> spaceInfoList);

        void onFail(List<String> spaceCodeList);
    }

    public abstract String getUserId();
}
