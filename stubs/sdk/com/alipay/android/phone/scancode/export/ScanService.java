// Stand-in for the scanning SDK's service: scans one code and answers through the callback.
package com.alipay.android.phone.scancode.export;

import android.app.Activity;

public interface ScanService {

    void scan(Activity activity, ScanRequest request, ScanCallback callback);
}
