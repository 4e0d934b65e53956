/*
 * A Nebula H5 plugin that gives mini-program pages native actions: fetching an auth code and the
 * stored phone number, refreshing or returning to the home screen through EventBus, choosing a
 * community, and opening other mini apps. onPrepare registers the action names with the filter,
 * and handleEvent dispatches on them, returning false for anything it does not handle. getAuthCode
 * is asynchronous: it sends an Rx request on the io scheduler and answers the page from the main
 * thread with either the code or an error object. Its subscriptions are collected in a
 * CompositeSubscription that onRelease cancels.
 */
package com.seltavex.zhelizhu.launcher.nebula.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.seltavex.zhelizhu.launcher.MockLauncherApplicationAgent;
import com.seltavex.zhelizhu.launcher.api.CommonSdk;
import com.seltavex.zhelizhu.launcher.api.bean.AuthCodeInfo;
import com.seltavex.zhelizhu.launcher.api.bean.BaseInfo;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventMiniAppBackHome;
import com.seltavex.zhelizhu.launcher.api.bean.event.EventMiniAppToHomeRefresh;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ZJYSubscriber;
import com.seltavex.zhelizhu.launcher.ui.home.community.CommunityChooseActivity;
import com.seltavex.zhelizhu.launcher.ui.login.HttpRequestCallBack;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class H5AlertPluginImpl extends H5SimplePlugin {

    private static final String API_GET_AUTH_CODE = "getAuthCode";
    private static final String API_GET_PHONE_NUMBER = "getPhoneNumber";
    private static final String API_REFRESH_HOME = "refreshHome";
    private static final String API_BACK_HOME = "backHome";
    private static final String API_TO_SELECT_COMMUNITY = "toSelectCommunity";
    private static final String API_LINK_TO_HOUSE_CERTIFICATION = "linkToHouseCertification";
    private static final String API_LINK_TO_MINI_PROGRAM = "linkToMiniProgram";//跳转小程序

    /**
     * Created lazily by addSubscribe and unsubscribed in onRelease; in RxJava 1, a subscription
     * added to a composite that is already unsubscribed is unsubscribed at once.
     */
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Reused request body for getAuthCode, cleared and refilled on each call.
     */
    protected JSONObject params;
    private Context mContext;


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        params = new JSONObject();
        // The application context outlives any single page; the auth-code subscriber and
        // validateCode use it.
        mContext = MockLauncherApplicationAgent.getInstance().getApplicationContext();
        filter.addAction(API_GET_AUTH_CODE);
        filter.addAction(API_GET_PHONE_NUMBER);
        filter.addAction(API_REFRESH_HOME);
        filter.addAction(API_BACK_HOME);
        filter.addAction(API_TO_SELECT_COMMUNITY);
        filter.addAction(API_LINK_TO_HOUSE_CERTIFICATION);
        filter.addAction(API_LINK_TO_MINI_PROGRAM);
        filter.addAction("h5PageShouldLoadUrl");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        Log.d("lzwww", "action: " + event.getAction());
        Log.d("lzwww", "path: " + event.getParam().getString("path"));
        // Matching ignores case, so "GETAUTHCODE" also reaches getAuthCode; this branch returns
        // true at once and the page gets its answer later through context.
        if (API_GET_AUTH_CODE.equalsIgnoreCase(action)) {
            //获取授权码
            getAuthCode(event, context);
        } else if (API_GET_PHONE_NUMBER.equalsIgnoreCase(action)) {
            //获取手机号
            JSONObject jsonObject = new JSONObject();
            // Read from shared preferences at the moment of the call and returned synchronously.
            jsonObject.put("mobile", SharedPreferencesUtils.getInstance().getStringParam("mobile"));
            context.sendBridgeResult(jsonObject);
        } else if (API_REFRESH_HOME.equalsIgnoreCase(action)) {
            //通知首页刷新
            EventBus.getDefault().post(new EventMiniAppToHomeRefresh());
        } else if (API_BACK_HOME.equalsIgnoreCase(action)) {
            //发送EventBus 回到首页
            EventBus.getDefault().post(new EventMiniAppBackHome());
        } else if (API_TO_SELECT_COMMUNITY.equalsIgnoreCase(action)) {
            //选择小区
            if (context.getActivity() != null) {
                ToastUtils.showShort("请选择有效服务期的小区");
                // Starting from the page's activity, not the application context mContext, avoids
                // the need for FLAG_ACTIVITY_NEW_TASK; with no activity the toast and navigation
                // are both skipped.
                context.getActivity().startActivity(new Intent(context.getActivity(), CommunityChooseActivity.class));
            }
        } else if (API_LINK_TO_HOUSE_CERTIFICATION.equalsIgnoreCase(action)) {
            //跳转房屋认证小程序并传参数
            Bundle bundleTopic = new Bundle();
            // The page's "path" param becomes the "page" entry the target app receives, and the
            // target app id comes from CommonSdk.
            bundleTopic.putString("page", event.getParam().getString("path"));
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                    null, CommonSdk.getHouseAppId(), bundleTopic);
        } else if (API_LINK_TO_MINI_PROGRAM.equalsIgnoreCase(action)) {
            //跳转传入的小程序
            Bundle bundleTopic = new Bundle();
            bundleTopic.putString("page", event.getParam().getString("path"));
            // The app id is taken from the page params unchanged; if the page omits it, null is
            // passed to startApp.
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(
                    null, event.getParam().getString("appId"), bundleTopic);
        } else {
            //其他事件（如 h5PageShouldLoadUrl）不处理，交给容器或其他插件
            return false;
        }
        return true;
    }


    @Override
    public void onRelease() {
        // Cancels pending auth-code requests so that their callbacks do not reach a released page.
        unSubscribe();
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取授权码
     */
    private void getAuthCode(final H5Event event, final H5BridgeContext context) {
        // Clearing removes keys left from an earlier call before the body is refilled.
        params.clear();
        params.put("accountType", "2");
        params.put("communityId", SharedPreferencesUtils.getInstance().getStringParam("communityId"));
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) runs
        // successful and error on the main thread, where sendBridgeResult is called.
        addSubscribe(HttpUtils.mService.getTokenAuthCode(HttpUtils.getRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZJYSubscriber<BaseInfo<AuthCodeInfo>>(mContext, null) {

                    @Override
                    public void successful(final BaseInfo<AuthCodeInfo> baseInfo) {
                        // validateCode chooses between the success callback and a token refresh
                        // based on the response.
                        baseInfo.validateCode(mContext, new HttpRequestCallBack() {
                            @Override
                            public void successCallBack() {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("authCode", baseInfo.getData().getAuthCode());
                                context.sendBridgeResult(jsonObject);
                            }

                            @Override
                            public void refreshToken() {
                                // Repeats the whole request with the same event and context,
                                // rebuilding params and adding a new subscription, so the page
                                // receives its answer only after the retry.
                                getAuthCode(event, context);
                            }
                        });
                    }

                    @Override
                    public void error(int code, String message) {
                        //出错时把错误返回给小程序
                        JSONObject jsonObject = new JSONObject();
                        // Errors use the keys "error" and "errorMessage" instead of "authCode", so
                        // the page tells the two outcomes apart by key.
                        jsonObject.put("error", code);
                        jsonObject.put("errorMessage", message);
                        context.sendBridgeResult(jsonObject);
                    }
                }));

    }


}
