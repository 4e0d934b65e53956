/*
 * Wraps one private preferences file behind a lazily built singleton. init stores a context and
 * drops any existing instance, and the next getInstance builds the wrapper on that context. The
 * string and boolean accessors read with fixed defaults, and every write is committed at once.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored account (token, member, chosen community...), in the preferences file "zjy-user".
 * init(Context) must run once per process before getInstance().
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "zjy-user";
    private static Context sContext;
    private static SharedPreferencesUtils sInstance;
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Falls back to the given context itself when it has no application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Clearing the instance makes the next getInstance open the file again through the newly
        // stored context.
        sInstance = null;
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtils(sContext);
        }
        return sInstance;
    }

    public String getStringParam(String key) {
        // A missing key reads as an empty string, so an absent value and an empty one look the
        // same to callers.
        return sp.getString(key, "");
    }

    public void putStringParam(String key, String value) {
        // commit blocks the calling thread until the file is written, unlike apply.
        sp.edit().putString(key, value).commit();
    }

    public boolean getBooleanParam(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBooleanParam(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}
