/*
 * Reads string meta-data from the app manifest and builds an RpcFactory from it.
 * getKeyFromManifest is the shared lookup that every other method here goes through.
 * getDefaultRpcFactory wires a Config that reads the app key and gateway URL from the manifest
 * each time they are asked for. If mpaasapi is absent, the URL falls back to the framework's
 * configured gateway. The Config's transport hands requests to one HttpManager. appId derives an
 * id from the ALIPUSH_APPID entry.
 */
package com.mpaas.cdp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.rpc.Config;
import com.alipay.mobile.common.rpc.RpcFactory;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.Transport;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.HttpUrlHeader;
import com.alipay.mobile.common.transport.http.HttpUrlRequest;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;

import java.util.HashMap;
import java.util.concurrent.Future;

/**
 * rpc 服务的初始化
 *
 */
public class RPC {

	private static String appIdKey = "ALIPUSH_APPID";

	private static HashMap<String, String> manifestCache;

	public static String getMpaasapi(Context context) {
		return getKeyFromManifest(context, "mpaasapi");
	}

	public static String getAppKey(Context context) {
		return getKeyFromManifest(context, "appkey");
	}

	public static RpcFactory getDefaultRpcFactory(final Context context) {
		RpcFactory factory = new RpcFactory(new Config() {

			// Created once per Config from the captured context, and shared by every Transport
			// that getTransport returns.
			private final HttpManager httpManager = new HttpManager(context);

			@Override
			public String getAppKey() {
				return RPC.getAppKey(context);
			}

			@Override
			public String getUrl() {
				// Looked up on each call, not cached here, so a blank or missing mpaasapi entry
				// arrives as null and triggers the fallback.
				String mpaas_url = RPC.getMpaasapi(context);
				logVerbose("mpush", "mpaas_url = " + mpaas_url);
				if (mpaas_url == null) {
					// 如果没有设置mpaasapi metadata，就去读framework配置的网关地址
					mpaas_url=ReadSettingServerUrl.getInstance().getGWFURL(context);
				}

				return mpaas_url;
			}

			@Override
			public boolean isCompress() {
				return true;
			}

			@Override
			public Transport getTransport() {

				return new Transport() {

					@Override
					public Future<Response> execute(Request request) {
						return httpManager.execute(request);
					}
				};
			}

			@Override
			public void addExtHeaders(HttpUrlRequest request) {

			}

			@Override
			public void giveResponseHeader(String operationType, HttpUrlHeader header) {

			}

		});
		factory.setContext(context);
		return factory;
	}

	private static void logVerbose(String tag, String msg) {
		Log.v(tag, msg);

	}

	public static String appId(Context context) {
		String appId = null;
		if (context != null) {
			String value = RPC.getKeyFromManifest(context, appIdKey);
			if (!TextUtils.isEmpty(value)) {
				// Keeps the part before the first dash, and only if at least one dash exists:
				// "abc-123" gives "abc", while "abc" alone gives null.
				String[] split = value.split("-");
				if (split != null && split.length >= 2) {
					appId = split[0];
				}
			}
		}
		return appId;
	}

	/**
	 * Any failure reading package info, including a null context, is swallowed and leaves appInfo
	 * null, so the method returns null instead of throwing.
	 */
	public static String getKeyFromManifest(Context context, String metaDataKey) {
		if (manifestCache == null) {
			manifestCache = new HashMap<String, String>();
		}
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Throwable t) {
		}

		try {
			if (appInfo != null && appInfo.metaData != null) {
				String value = appInfo.metaData.getString(metaDataKey);
				// Trimming means "  " becomes null and " key1 " becomes "key1", so callers only
				// need a null check.
				if (value == null || "".equals(value.trim())) {
					value = null;
				} else {
					value = value.trim();
				}
				manifestCache.put(metaDataKey, value);
				return value;
			}
		} catch (Throwable t) {
		}
		return null;
	}

}
