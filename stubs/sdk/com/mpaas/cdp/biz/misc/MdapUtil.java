// Stand-in for the ad service's behaviour reports: an ad saved, to the trace log.
package com.mpaas.cdp.biz.misc;

import com.mpaas.cdp.util.AdLog;

import java.util.Map;

public class MdapUtil {

    public static void onAdSave(String objectId, String mrpRuleId, String spaceCode,
                                Map<String, String> bizExtInfo, Map<String, String> extInfo) {
        AdLog.i("ad saved: space=" + spaceCode + " object=" + objectId + " rule=" + mrpRuleId);
    }
}
