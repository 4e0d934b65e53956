// Stand-in for the mobile platform framework's description of one part (service, app, receiver...).
package com.alipay.mobile.framework;

public abstract class MicroDescription<T> {

    private String mClassName;

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }
}
