// Stand-in for the mobile platform framework's external service base: the framework creates the
// service and calls create once.
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

public abstract class ExternalService {

    private boolean mCreated;

    public final synchronized void create(Bundle params) {
        if (!mCreated) {
            mCreated = true;
            onCreate(params);
        }
    }

    protected abstract void onCreate(Bundle params);

    protected abstract void onDestroy(Bundle params);
}
