/*
 * RxJava subscriber that stops an optional CustomDialog and forwards the result to successful or
 * error. An error is first shown as a toast through HttpUtils.dealError and then mapped to a code:
 * the HTTP status for an HttpException, 18888 for an SSL handshake failure, and 404 for anything
 * else. onCompleted does nothing, so the dialog is stopped only in onNext or onError.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.Context;

import com.seltavex.zhelizhu.launcher.api.view.CustomDialog;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ZJYSubscriber<T> extends Subscriber<T>{

    private CustomDialog dialog;
    private Context mContext;

    public ZJYSubscriber(Context context, CustomDialog dialog){
        this.dialog = dialog;
        this.mContext = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        HttpUtils.dealError(e, mContext);
        if(dialog != null) {
            dialog.stop();
        }

        if(e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            int code = httpException.response().code();
            error(code, e.getMessage());
        }else if(e instanceof SSLHandshakeException){
            error(18888, e.getMessage());
        }else {
            error(404, e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        if(dialog != null) {
            dialog.stop();
        }
        successful(t);
    }

    public abstract void error(int errorCode, String msg);
    public abstract void successful(T t);
}
