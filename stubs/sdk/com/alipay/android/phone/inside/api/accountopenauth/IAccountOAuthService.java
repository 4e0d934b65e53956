// Stand-in for the inside SDK's host-side auth service: the host's login info and page opening.
package com.alipay.android.phone.inside.api.accountopenauth;

import android.os.Bundle;

public interface IAccountOAuthService {

    void getMCAuthLoginInfo(String a, String b, String c, IAccountOAuthCallback callback);

    void openH5Page(Bundle bundle);
}
