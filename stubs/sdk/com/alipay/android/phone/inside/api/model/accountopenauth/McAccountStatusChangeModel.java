// Stand-in for the inside SDK's request telling it the host account's new state.
package com.alipay.android.phone.inside.api.model.accountopenauth;

public class McAccountStatusChangeModel {

    private MCAccountStatusEnum mStatus;

    public MCAccountStatusEnum getMcAccountStatus() {
        return mStatus;
    }

    public void setMcAccountStatus(MCAccountStatusEnum status) {
        mStatus = status;
    }
}
