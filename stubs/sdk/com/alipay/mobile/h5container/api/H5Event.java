// Stand-in for the web container's bridge event: the API a page called and its parameters.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    private final String mAction;
    private final JSONObject mParam;

    public H5Event(String action, JSONObject param) {
        mAction = action;
        mParam = param == null ? new JSONObject() : param;
    }

    public String getAction() {
        return mAction;
    }

    public JSONObject getParam() {
        return mParam;
    }
}
