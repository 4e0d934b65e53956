// Stand-in for the scanning SDK's request: what kind of code to look for.
package com.alipay.android.phone.scancode.export;

public class ScanRequest {

    public enum ScanType { QRCODE }

    private ScanType mScanType = ScanType.QRCODE;

    public void setScanType(ScanType scanType) {
        mScanType = scanType;
    }
}
