// Stand-in for the location SDK's fix.
package com.alipay.mobile.common.lbs;

public class LBSLocation {

    private final double mLatitude;
    private final double mLongitude;

    public LBSLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
