// Stand-in for the mobile platform framework's service description: implementation class, the
// interface it is looked up by, and whether it waits for its first use.
package com.alipay.mobile.framework.service;

import com.alipay.mobile.framework.MicroDescription;

public class ServiceDescription extends MicroDescription<ServiceDescription> {

    private String mInterfaceClass;
    private boolean mLazy = true;
    private boolean mSurviveRegionChange;
    private int mDestroyWeight;

    public String getInterfaceClass() {
        return mInterfaceClass;
    }

    public void setInterfaceClass(String interfaceClass) {
        mInterfaceClass = interfaceClass;
    }

    public boolean isLazy() {
        return mLazy;
    }

    public void setLazy(boolean lazy) {
        mLazy = lazy;
    }

    public void setSurviveRegionChange(boolean surviveRegionChange) {
        mSurviveRegionChange = surviveRegionChange;
    }

    public void setDestroyWeight(int destroyWeight) {
        mDestroyWeight = destroyWeight;
    }
}
