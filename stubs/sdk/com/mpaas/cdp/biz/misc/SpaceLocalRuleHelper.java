// Stand-in for the ad service's local rules: rule lookup, the area code of location-bound spaces,
// and the device's place from the location SDK.
package com.mpaas.cdp.biz.misc;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpaceLocalRuleHelper {

    private static final Map<String, String> sAdCodes = new ConcurrentHashMap<>();

    public static boolean hasRule(List<String> rules, String rule) {
        return rules != null && rules.contains(rule);
    }

    /** The area code sent for the space ("adCode_" + code), else the common one ("adCode"). */
    public static String resolveAdcodeFromExtInfo(Map<String, String> extInfo, String spaceCode) {
        if (extInfo == null) {
            return null;
        }
        String adCode = extInfo.get("adCode_" + spaceCode);
        return adCode != null ? adCode : extInfo.get("adCode");
    }

    public static void setAdCodeCache(String spaceCode, String adCode) {
        sAdCodes.put(spaceCode, adCode);
    }

    public static String latitude() {
        LBSLocation location = LBSLocationManagerProxy.getLocation();
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    public static String longitude() {
        LBSLocation location = LBSLocationManagerProxy.getLocation();
        return location == null ? null : String.valueOf(location.getLongitude());
    }
}
