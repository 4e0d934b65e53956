// Stand-in for the ad service's helpers: the "initialized" mark and the clean-ups of space data.
package com.mpaas.cdp.biz.misc;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.structure.SpaceInfo;
import com.mpaas.cdp.structure.SpaceObjectInfo;

import java.util.Collections;
import java.util.Iterator;

public class AdMisc {

    private static volatile boolean sInitialed;

    public static boolean isInitialed() {
        return sInitialed;
    }

    public static void setInitialed(boolean initialed) {
        sInitialed = initialed;
    }

    /** Before saving: drops empty entries of the space's object list. */
    public static void saveDataPretreatment(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
            spaceInfo.spaceObjectList.removeAll(Collections.singleton(null));
        }
    }

    /** Before showing: drops objects without an id, which cannot be shown or reported. */
    public static void filterSpaceInfo(SpaceInfo spaceInfo) {
        if (spaceInfo != null && spaceInfo.spaceObjectList != null) {
            for (Iterator<SpaceObjectInfo> it = spaceInfo.spaceObjectList.iterator(); it.hasNext(); ) {
                SpaceObjectInfo o = it.next();
                if (o == null || o.objectId == null || o.objectId.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    public static SpaceInfo convert(SpaceInfoTable row) {
        return row == null ? null : JSON.parseObject(row.json, SpaceInfo.class);
    }
}
