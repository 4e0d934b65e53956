// Stand-in for the inside SDK's holder of the host's auth service.
package com.alipay.android.phone.inside.api.accountopenauth;

public class AccountOAuthServiceManager {

    private static final AccountOAuthServiceManager INSTANCE = new AccountOAuthServiceManager();

    private volatile IAccountOAuthService mService;

    public static AccountOAuthServiceManager getInstance() {
        return INSTANCE;
    }

    public void setOAuthService(IAccountOAuthService service) {
        mService = service;
    }
}
