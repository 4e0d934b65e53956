/*
 * Checks whether the Alipay client is installed and opens a URL with a view intent, normally using
 * a scheme that the client handles.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the Alipay client by its URL scheme.
 */
public class AlipayStartUtils {

    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    public static boolean hasInstalledAlipayClient(Context context) {
        try {
            // Only the lookup decides the answer. On Android 11 and later, a package not declared
            // in the manifest's queries looks absent.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAlipayClient(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Throws ActivityNotFoundException when no app handles the URL, so call
        // hasInstalledAlipayClient first.
        activity.startActivity(intent);
    }
}
