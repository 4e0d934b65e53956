// Stand-in for the ad service's space: a place in the app showing ads, with its ads and rules.
package com.mpaas.cdp.structure;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SpaceInfo {

    public String spaceCode;
    public List<SpaceObjectInfo> spaceObjectList;
    public Map<String, String> extInfo;
    public List<String> localRuleList;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpaceInfo)) {
            return false;
        }
        SpaceInfo other = (SpaceInfo) o;
        return Objects.equals(spaceCode, other.spaceCode) && Objects.equals(spaceObjectList, other.spaceObjectList)
                && Objects.equals(extInfo, other.extInfo) && Objects.equals(localRuleList, other.localRuleList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(spaceCode, spaceObjectList, extInfo, localRuleList);
    }

    @Override
    public String toString() {
        return "SpaceInfo{" + spaceCode + ", objects=" + (spaceObjectList == null ? 0 : spaceObjectList.size()) + "}";
    }
}
