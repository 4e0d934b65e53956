// Stand-in for the ad service's queries: instead of the ad gateway, the spaces the ad service holds
// answer; without the ad service, or while a run has set a refusal, the query fails.
package com.mpaas.cdp.biz.impl;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.cdp.CdpAdvertisementService;
import com.mpaas.cdp.biz.AdBiz;
import com.mpaas.cdp.impl.CdpAdvertisementServiceImpl;
import com.mpaas.cdp.structure.SpaceQueryReq;
import com.mpaas.cdp.structure.SpaceQueryResp;

import java.util.List;

public class AdBizImpl implements AdBiz {

    private static volatile String sRefusal;

    /** The failure code the gateway answers from now on; null serves the spaces again. */
    public static void setRefusal(String resultCode) {
        sRefusal = resultCode;
    }

    @Override
    public SpaceQueryResp queryBySpaceCode(SpaceQueryReq req) {
        return answer(req.spaceCodeList);
    }

    @Override
    public SpaceQueryResp initialSpaceInfo(SpaceQueryReq req) {
        return answer(null);
    }

    private SpaceQueryResp answer(List<String> spaceCodes) {
        Object service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .getExtServiceByInterface(CdpAdvertisementService.class.getName());
        SpaceQueryResp resp = new SpaceQueryResp();
        String refusal = sRefusal;
        if (refusal != null) {
            resp.resultCode = refusal;
            resp.resultDesc = "refused";
        } else if (service instanceof CdpAdvertisementServiceImpl) {
            resp.resultCode = "0";
            resp.spaceInfoList = ((CdpAdvertisementServiceImpl) service).getSpaces(spaceCodes);
        } else {
            resp.resultCode = "1";
            resp.resultDesc = "no ad service";
        }
        return resp;
    }
}
