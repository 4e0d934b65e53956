// Stand-in for the inside SDK's host account states.
package com.alipay.android.phone.inside.api.model.accountopenauth;

public enum MCAccountStatusEnum {
    MC_LOGOUT
}
