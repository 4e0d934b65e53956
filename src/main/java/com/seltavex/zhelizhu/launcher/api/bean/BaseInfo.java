/*
 * Wraps one API reply as a code, a typed data payload and a message, and validateCode maps the
 * code to a SuccessCallBack method. "1" is success; "10006" requests new tokens with the stored
 * refresh token and feeds that reply back through validateCode; "10004" and "10007" wipe stored
 * preferences, close activities and go to login; "13010" asks for a community; any other code
 * shows the message and reports an error. The "10006" path answers asynchronously, after
 * validateCode has returned.
 */
package com.seltavex.zhelizhu.launcher.api.bean;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.seltavex.zhelizhu.launcher.api.tools.AppManagerUtils;
import com.seltavex.zhelizhu.launcher.api.tools.HttpUtils;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;

import java.io.Serializable;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用来统一管理请求Api后的返回值部分
 */


public class BaseInfo<T> implements Serializable {

    private String code;
    private T data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void validateCode(final Context context, SuccessCallBack successCallBack) {
        mSuccessCallBack = successCallBack;
        // A null code becomes "" because switching on a null String throws NullPointerException;
        // "" matches no case and lands in the default branch.
        switch (code == null ? "" : code) {

            case "1":
                mSuccessCallBack.successCallBack();
                break;
            case "10006":
                // token过期，尝试刷新
                JSONObject params = new JSONObject();
                params.put("refreshToken", SharedPreferencesUtils.getInstance().getStringParam("refreshToken"));
                // The refresh call runs on the IO scheduler and its results are delivered on the
                // Android main thread, so the callbacks below may touch views.
                HttpUtils.mService.refreshToken(HttpUtils.getRequestBody(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseInfo<RefreshTokenInfo>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed refresh request is handled like a rejected login:
                                // toast, wipe preferences, close activities, then go to login.
                                finishActivities();
                                successCallBack.goLoginCallBack(context);
                            }

                            @Override
                            public void onNext(final BaseInfo<RefreshTokenInfo> refreshTokenInfoBaseInfo) {
                                // The refresh response is itself run through validateCode: a new
                                // token is stored and the caller repeats its request, and a refused
                                // refresh opens the caller's login screen.
                                refreshTokenInfoBaseInfo.validateCode(context, new SuccessCallBack() {
                                    @Override
                                    public void successCallBack() {
                                        // Both tokens are stored before
                                        // successCallBack.refreshToken() runs, so a retried
                                        // request that reads "token" from preferences gets the new
                                        // one.
                                        SharedPreferencesUtils.getInstance().putStringParam("token", refreshTokenInfoBaseInfo.getData().getAccessToken());
                                        SharedPreferencesUtils.getInstance().putStringParam("refreshToken", refreshTokenInfoBaseInfo.getData().getRefreshToken());
                                        successCallBack.refreshToken();
                                    }

                                    @Override
                                    public void refreshToken() {

                                    }

                                    // An unrecognised code on the refresh reply shows its message
                                    // and ends here, so no method of the outer callback runs.
                                    @Override
                                    public void errorCallBack() {
                                    }

                                    @Override
                                    public void goLoginCallBack(Context context) {
                                        successCallBack.goLoginCallBack(context);
                                    }

                                    @Override
                                    public void selectCommunity(Context context) {

                                    }
                                });
                            }
                        });
                break;
            case "10004":
            case "10007":
                // 删除本地保存的所有信息，跳转登录
                finishActivities();
                // goLoginCallBack runs only after finishActivities has cleared preferences and
                // asked all activities to finish.
                successCallBack.goLoginCallBack(context);
                break;
            case "13010":
                successCallBack.selectCommunity(context);
                break;
            default:
                ToastUtils.showShort(message);
                successCallBack.errorCallBack();
                break;
        }
    }

    /**
     * Overwritten on every validateCode call and read only by the "1" branch; the other branches
     * call the parameter, which is the same object.
     */
    private SuccessCallBack mSuccessCallBack;

    /**
     * Callers must implement all five methods. validateCode invokes at most one of them directly
     * per response; refreshToken is called after a "10006" once the new token is stored.
     */
    public interface SuccessCallBack {

        void successCallBack();

        void refreshToken();

        void errorCallBack();

        void goLoginCallBack(Context context);

        void selectCommunity(Context context);
    }

    /**
     * Shows a toast, then calls clearAll on the shared preferences and finishAllActivity on the
     * app manager, in that order; each caller then calls goLoginCallBack.
     */
    private void finishActivities() {
        ToastUtils.showLong("登录失效，请重新登录！");
        SharedPreferencesUtils.getInstance().clearAll();
        AppManagerUtils.getAppManager().finishAllActivity();
    }

    @Override
    public String toString() {
        // Prints code and data unquoted and message in single quotes; data is printed through its
        // own toString.
        return "BaseInfo{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }
}
