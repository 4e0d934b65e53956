// Stand-in for the location SDK's manager. There is no positioning here: a run sets where the
// device is with setLocation; a request answers that place once, on the main thread, else fails
// with ERROR_NO_FIX.
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LBSLocationManagerProxy {

    public static final int ERROR_NO_FIX = 12;

    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();
    private static volatile LBSLocation sLocation;

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    public static void setLocation(double latitude, double longitude) {
        sLocation = new LBSLocation(latitude, longitude);
    }

    public static void clearLocation() {
        sLocation = null;
    }

    /** The place set for this run, or null. */
    public static LBSLocation getLocation() {
        return sLocation;
    }

    public void doRequestLocationUpdates(Context context, boolean needAddress, final LBSLocationListener listener,
                                         long interval, long timeout, boolean useCache, String bizType,
                                         boolean needDetail, String accuracy) {
        final LBSLocation location = sLocation;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (location == null) {
                    listener.onLocationFailed(ERROR_NO_FIX);
                } else {
                    listener.onLocationUpdate(location);
                }
            }
        });
    }
}
