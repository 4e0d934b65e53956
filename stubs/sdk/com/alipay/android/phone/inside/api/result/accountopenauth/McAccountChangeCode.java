// Stand-in for the inside SDK's account-state change result codes.
package com.alipay.android.phone.inside.api.result.accountopenauth;

public enum McAccountChangeCode {
    SUCCESS("mc_account_change_success");

    private final String mValue;

    McAccountChangeCode(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
