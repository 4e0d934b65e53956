// Stand-in for the web container's bridge context: how a plugin answers the page that called it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    Activity getActivity();
}
