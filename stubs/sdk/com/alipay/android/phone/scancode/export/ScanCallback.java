// Stand-in for the scanning SDK's callback: success with the code's text as the result's data.
package com.alipay.android.phone.scancode.export;

import android.content.Intent;

public interface ScanCallback {

    void onScanResult(boolean success, Intent result);
}
