// Stand-in for the ad service's ad (one object of a space).
package com.mpaas.cdp.structure;

import java.util.Map;
import java.util.Objects;

public class SpaceObjectInfo {

    public String objectId;
    public String mrpRuleId;
    public Map<String, String> bizExtInfo;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpaceObjectInfo)) {
            return false;
        }
        SpaceObjectInfo other = (SpaceObjectInfo) o;
        return Objects.equals(objectId, other.objectId) && Objects.equals(mrpRuleId, other.mrpRuleId)
                && Objects.equals(bizExtInfo, other.bizExtInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectId, mrpRuleId, bizExtInfo);
    }
}
