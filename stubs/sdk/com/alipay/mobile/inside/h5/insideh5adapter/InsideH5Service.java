// Stand-in for the inside SDK's H5 adapter: how it opens an H5 page in the host app.
package com.alipay.mobile.inside.h5.insideh5adapter;

import android.os.Bundle;

public interface InsideH5Service {

    void startPage(Bundle params);
}
