package com.mpaas.nebula.auth;

import android.os.Bundle;

import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.inside.h5.insideh5adapter.InsideH5Service;
import com.alipay.mobile.nebula.util.H5Log;

/**
 * Lets the inside SDK open its H5 pages in this app's container, through the H5Service found at
 * start; without that service the page is dropped and logged.
 */
public class InsideH5ServiceImpl implements InsideH5Service {

    private static final String TAG = "InsideH5ServiceImpl";

    private final H5Service h5Service;

    /**
     * A null service is accepted here, and each startPage call then only logs.
     */
    public InsideH5ServiceImpl(H5Service h5Service) {
        this.h5Service = h5Service;
    }

    @Override
    public void startPage(Bundle params) {
        if (h5Service == null) {
            H5Log.e(TAG, "no H5Service, page not opened " + params);
            return;
        }
        // The params pass through unchanged; this class adds no keys of its own.
        h5Service.startPage(params);
    }
}
