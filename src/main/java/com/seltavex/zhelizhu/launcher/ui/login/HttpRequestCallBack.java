/*
 * Base for the callbacks given to BaseInfo.validateCode: subclasses supply successCallBack and
 * refreshToken, while errorCallBack does nothing and the other two cases open LoginActivity or
 * CommunityChooseActivity from the given context.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

import android.content.Context;
import android.content.Intent;

import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;

/**
 * HttpRequest的回调
 */
public abstract class HttpRequestCallBack implements BaseInfo.SuccessCallBack {

    @Override
    public void errorCallBack() {

    }

    @Override
    public void goLoginCallBack(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public void selectCommunity(Context mContext) {
        mContext.startActivity(new Intent(mContext, CommunityChooseActivity.class));
    }
}
