// Stand-in for the ad cache: rows of spaces by code, kept in memory for the process.
package com.mpaas.cdp.biz.db;

import com.alibaba.fastjson.JSON;
import com.mpaas.cdp.biz.db.bean.SpaceInfoTable;
import com.mpaas.cdp.structure.SpaceInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDBCacheSingleton {

    private static final AdDBCacheSingleton INSTANCE = new AdDBCacheSingleton();

    private final Map<String, SpaceInfoTable> mSpaces = new ConcurrentHashMap<>();

    public static AdDBCacheSingleton getInstance() {
        return INSTANCE;
    }

    public SpaceInfoTable getSpaceInfoByCode(String spaceCode) {
        return spaceCode == null ? null : mSpaces.get(spaceCode);
    }

    public boolean insertSpaceInfoList(List<SpaceInfo> spaceInfoList) {
        if (spaceInfoList == null) {
            return false;
        }
        for (SpaceInfo info : spaceInfoList) {
            if (info != null && info.spaceCode != null) {
                SpaceInfoTable row = new SpaceInfoTable();
                row.spaceCode = info.spaceCode;
                row.json = JSON.toJSONString(info);
                mSpaces.put(info.spaceCode, row);
            }
        }
        return true;
    }

    public boolean isDBEmpty() {
        return mSpaces.isEmpty();
    }

    public void deleteAll(Class<?> table) {
        if (table == SpaceInfoTable.class) {
            mSpaces.clear();
        }
    }
}
