/*
 * Shows short or long toasts through a context stored once by init, preferring the application
 * context; showShort and showLong need init to have run first.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the application context given to init(Context).
 */
public class ToastUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void showShort(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_LONG).show();
    }
}
