// Stand-in for the location SDK's listener.
package com.alipay.mobile.common.lbs;

public interface LBSLocationListener {

    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
