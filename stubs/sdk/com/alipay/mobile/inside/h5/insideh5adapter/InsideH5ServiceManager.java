// Stand-in for the inside SDK's holder of the host app's H5 adapter.
package com.alipay.mobile.inside.h5.insideh5adapter;

public class InsideH5ServiceManager {

    private static final InsideH5ServiceManager INSTANCE = new InsideH5ServiceManager();

    private volatile InsideH5Service mService;

    public static InsideH5ServiceManager getInstance() {
        return INSTANCE;
    }

    public void setInsideH5Service(InsideH5Service service) {
        mService = service;
    }

    public InsideH5Service getInsideH5Service() {
        return mService;
    }
}
