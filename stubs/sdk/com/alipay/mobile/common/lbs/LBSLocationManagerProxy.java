// Stand-in for the location SDK's manager. There is no positioning here: a run sets where the
// device is with setLocation; a request answers that place once, on the main thread, else fails
// with ERROR_NO_FIX, unless the listener is removed before then.
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LBSLocationManagerProxy {

    public static final int ERROR_NO_FIX = 12;

    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();
    private static volatile LBSLocation sLocation;
    private final Set<LBSLocationListener> mListeners = Collections.synchronizedSet(new HashSet<LBSLocationListener>());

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
        mListeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mListeners.remove(listener)) {
                    return;
                }
                if (location == null) {
                    listener.onLocationFailed(ERROR_NO_FIX);
                } else {
                    listener.onLocationUpdate(location);
                }
            }
        });
    }

    public void removeUpdates(Context context, LBSLocationListener listener) {
        mListeners.remove(listener);
    }
}
