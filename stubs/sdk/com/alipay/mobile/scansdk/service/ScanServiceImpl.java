// Stand-in for the scanning SDK's implementation (the class the description table registers for
// ScanService). There is no camera: a run puts the code's text "before the camera" with
// putBeforeCamera; a scan then reads it, else it reports failure. The answer comes on the main
// thread, after scan returns, as a camera screen's would.
package com.alipay.mobile.scansdk.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;

public class ScanServiceImpl implements ScanService {

    private static volatile String sBeforeCamera;

    /** The text of the code held before the camera; null takes it away. */
    public static void putBeforeCamera(String text) {
        sBeforeCamera = text;
    }

    @Override
    public void scan(Activity activity, ScanRequest request, final ScanCallback callback) {
        final String text = sBeforeCamera;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    callback.onScanResult(false, null);
                } else {
                    callback.onScanResult(true, new Intent().setData(Uri.parse(text)));
                }
            }
        });
    }
}
