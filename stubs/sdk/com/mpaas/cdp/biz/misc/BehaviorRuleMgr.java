// Stand-in for the ad service's behaviour rules: the local rules of each space, by code.
package com.mpaas.cdp.biz.misc;

import com.mpaas.cdp.structure.SpaceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BehaviorRuleMgr {

    private static final BehaviorRuleMgr INSTANCE = new BehaviorRuleMgr();

    private final Map<String, List<String>> mRules = new ConcurrentHashMap<>();

    public static BehaviorRuleMgr getInstance() {
        return INSTANCE;
    }

    public void cacheBehaviorRules(List<SpaceInfo> spaceInfoList) {
        if (spaceInfoList == null) {
            return;
        }
        for (SpaceInfo info : spaceInfoList) {
            if (info != null && info.spaceCode != null) {
                mRules.put(info.spaceCode, info.localRuleList == null
                        ? new ArrayList<String>() : new ArrayList<>(info.localRuleList));
            }
        }
    }
}
