// Stand-in for the web container's service implementation (the class the description table
// registers for H5Service): an H5 page is the container's mini program 20000067, asked of the
// framework, which records it.
package com.alipay.mobile.nebulacore.wallet;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;

public class H5ServiceImpl implements H5Service {

    public static final String H5_APP_ID = "20000067";

    @Override
    public void startPage(Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, H5_APP_ID, params);
    }
}
