/*
 * Base for the tab pages. onAttach keeps the context and makes the loading dialog. onCreateView
 * inflates getLayout() without attaching it and runs initView(view) then initEventAndData(), and
 * onDestroy cancels subscriptions and stops the dialog. It also offers the installed version name
 * and window dimming.
 */
package com.seltavex.zhelizhu.launcher.api.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.seltavex.zhelizhu.launcher.api.view.CustomDialog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the tab pages: inflates getLayout(), then runs initView(view) and initEventAndData().
 */
public abstract class AbsFragment extends Fragment {

    protected Context mContext;
    protected CustomDialog customDialog;
    protected JSONObject params = new JSONObject();
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Free for the page's own use; the base never changes it.
     */
    protected boolean isShow;

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initEventAndData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        customDialog = new CustomDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        // Runs each time the view is created again, e.g. when the page comes back from the back
        // stack, so data loading repeats then.
        initEventAndData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions end in onDestroy, not onDestroyView, so a request can still complete after
        // the page's view is gone.
        unSubscribe();
        customDialog.stop();
    }

    /**
     * Created on first use; after unSubscribe, the same composite unsubscribes any later addition
     * straight away.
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
     * The installed app's version name, e.g. "1.1.2".
     */
    protected String getAppVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Dims (or restores) the hosting window, e.g. while a popup shows.
     */
    protected void backgroundAlpha(float bgAlpha) {
        // Needs an attached page, because getActivity() is null before attach and after detach.
        // Window alpha 1.0 is fully opaque and 0.5 dims it to half.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
