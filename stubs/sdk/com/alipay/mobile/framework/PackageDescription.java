// Stand-in for the mobile platform framework's package description.
package com.alipay.mobile.framework;

public class PackageDescription extends MicroDescription<PackageDescription> {

    private String[] mInfo;

    public void setInfo(String[] info) {
        mInfo = info;
    }
}
