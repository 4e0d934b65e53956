// Stand-in for the mobile gateway RPC's factory: holds the configuration and the context.
package com.alipay.mobile.common.rpc;

import android.content.Context;

public class RpcFactory {

    private final Config mConfig;
    private Context mContext;

    public RpcFactory(Config config) {
        mConfig = config;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Config getConfig() {
        return mConfig;
    }
}
