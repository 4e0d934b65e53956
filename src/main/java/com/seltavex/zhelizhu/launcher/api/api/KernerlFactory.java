/*
 * Builds a Retrofit service for the app's backend with 15-second connect, read and write timeouts,
 * Gson bodies and RxJava call adapters. An interceptor on the OkHttp client adds the stored login
 * token to each request before it is sent.
 */
package com.seltavex.zhelizhu.launcher.api.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.seltavex.zhelizhu.launcher.api.tools.SharedPreferencesUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service. The base URL is the manifest meta-data "server_url"; every request
 * carries the stored login token in the "token" header.
 */
public class KernerlFactory {

    /**
     * Nothing is cached: each call makes a new OkHttp client and Retrofit instance and reads the
     * base URL from the manifest again.
     */
    public static KernerlService getKernerlApi() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read on every request, so a token saved after login or refresh is used
                        // at once.
                        String token = SharedPreferencesUtils.getInstance().getStringParam("token");
                        // header() replaces any "token" header the call set itself. OkHttp's
                        // header() rejects a null value, so this relies on getStringParam not
                        // returning null when no token is stored.
                        Request request = chain.request().newBuilder().header("token", token).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(KernerlService.class);
    }

    private static String getServerUrl() {
        // Needs the framework's application agent to exist already, so the service can only be
        // built after application setup.
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all, and getString gives null
            // when "server_url" is missing. Retrofit's baseUrl rejects both cases, and it also
            // rejects a URL whose path does not end in "/".
            return info.metaData.getString("server_url");
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package cannot be found; it is wrapped as an unchecked
            // exception so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
