/*
 * Base for the app's screens, with a fixed startup order: join the shared screen list, make the
 * loading dialog, set the layout from getLayout(), then run initView() and initEventAndData().
 * onDestroy undoes this by cancelling subscriptions, stopping the dialog and leaving the screen
 * list.
 */
package com.seltavex.zhelizhu.launcher.api.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.seltavex.zhelizhu.launcher.api.tools.AppManagerUtils;
import com.seltavex.zhelizhu.launcher.api.view.CustomDialog;

import java.util.regex.Pattern;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the screens: sets getLayout(), then runs initView() and initEventAndData(). Gives the
 * loading dialog, a shared request map and subscriptions that end with the screen.
 */
public abstract class AbsBaseFragmentActivity extends FragmentActivity {

    /**
     * Matches the whole string only: "13812345678" passes, while "12812345678" (second digit 2)
     * and any 12-digit input fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    protected Context mContext;
    protected CustomDialog customDialog;
    /**
     * There is one request map per screen, and its entries stay across requests unless a subclass
     * clears them.
     */
    protected JSONObject params = new JSONObject();
    protected CompositeSubscription mCompositeSubscription;

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initEventAndData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManagerUtils.getAppManager().addActivity(this);
        // Made before the layout and the init hooks run, so both hooks can show the loading
        // dialog.
        customDialog = new CustomDialog(this);
        setContentView(getLayout());
        // initView runs before initEventAndData, so the data code may use the views found there.
        initView();
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        customDialog.stop();
        AppManagerUtils.getAppManager().removeActivity(this);
    }

    /**
     * Created on first use. Once it has been unsubscribed, RxJava unsubscribes anything added to
     * it later straight away.
     */
    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 校验手机号: 11 digits of a mainland mobile number, 1 then 3-9.
     */
    protected boolean validateMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
