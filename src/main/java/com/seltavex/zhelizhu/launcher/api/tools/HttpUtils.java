/*
 * Builds OkHttp request bodies for the API service and reports request failures as toasts.
 * getRequestBody adds appKey and timestamp to the caller's JSON and passes it to
 * SignTools.getSign. It then copies every key into a new object, sets sign and signType to empty
 * strings, and serializes it. getFileRequestBody sends the same four fields as multipart form
 * parts, followed by the file.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.seltavex.zhelizhu.launcher.api.CommonSdk;
import com.seltavex.zhelizhu.launcher.api.api.KernerlFactory;
import com.seltavex.zhelizhu.launcher.api.api.KernerlService;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * One shared service instance, created once from KernerlFactory when the class loads.
     */
    public static final KernerlService mService = KernerlFactory.getKernerlApi();

    /**
     * 请求里面不是普通的键值对进行的请求
     */
    public static RequestBody getSpecialRequestBody(JSONObject jsonParams) {
        // Serializes the JSON as it is, with no appKey, timestamp or sign fields added.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams.toString());
    }

    /**
     * 获取 RequestBody
     */
    public static RequestBody getRequestBody(JSONObject jsonParams) {
        // Changes the caller's object in place; any existing appKey or timestamp values are
        // overwritten.
        jsonParams.put("appKey", CommonSdk.APP_KEY);
        jsonParams.put("timestamp", SignTools.getTimeStamp());
        SignTools.getSign(jsonParams, CommonSdk.APP_SECRET);

        JSONObject jo = new JSONObject();
        Set<String> keys = jsonParams.keySet();
        for (String key : keys) {
            jo.put(key, jsonParams.get(key));
        }
        // Written after the copy loop, so both fields end up as empty strings whatever jsonParams
        // held.
        jo.put("sign", "");
        jo.put("signType", "");
        String params = jo.toString();
        // Logs the full parameter string, including appKey, under the tag RetrofitLog.
        Log.d("RetrofitLog", "params：" + params);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
    }

    /**
     * 获取 RequestBody
     */
    public static List<MultipartBody.Part> getFileRequestBody(File file) {
        JSONObject jsonParams = new JSONObject();
        // The timestamp is read once so the same value is reused for the timestamp form part.
        String ts = SignTools.getTimeStamp();
        jsonParams.put("appKey", CommonSdk.APP_KEY);
        jsonParams.put("timestamp", ts);
        SignTools.getSign(jsonParams, CommonSdk.APP_SECRET);
        JSONObject jo = new JSONObject();
        Set<String> keys = jsonParams.keySet();
        for (String key : keys) {
            jo.put(key, jsonParams.get(key));
        }
        jo.put("sign", "");
        jo.put("signType", "");

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("appKey", CommonSdk.APP_KEY);
        builder.addFormDataPart("timestamp", ts);
        builder.addFormDataPart("sign", "");
        builder.addFormDataPart("signType", "");
        //添加文件
        builder.addFormDataPart("uploadFile", file.getName(), fileBody);
        // Returns only the parts, in the order appKey, timestamp, sign, signType, uploadFile; the
        // file part is named after file.getName().
        return builder.build().parts();
    }

    //处理网络状态
    public static void dealError(Throwable e, Context mContext) {
        // A timeout gets its own toast. Every other error, including null, shows a generic toast
        // and logs the message when there is one.
        if (e instanceof SocketTimeoutException) {
            ToastUtils.showLong("连接超时");
        } else {
            ToastUtils.showLong("网络异常");
            if (e != null && e.getMessage()!=null) {
                Log.i("HttpUtils", "Error=" + e.getMessage());
            }
        }
    }
}
