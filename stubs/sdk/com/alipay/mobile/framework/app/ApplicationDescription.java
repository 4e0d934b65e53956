// Stand-in for the mobile platform framework's application (mini program) description.
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroDescription;

public class ApplicationDescription extends MicroDescription<ApplicationDescription> {

    private String mAppId;

    public void setAppId(String appId) {
        mAppId = appId;
    }
}
