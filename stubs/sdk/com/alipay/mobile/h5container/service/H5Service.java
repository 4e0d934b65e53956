// Stand-in for the web container's service: opens an H5 page (params carry its "url").
package com.alipay.mobile.h5container.service;

import android.os.Bundle;

public interface H5Service {

    void startPage(Bundle params);
}
