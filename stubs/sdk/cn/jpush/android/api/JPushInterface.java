// Stand-in for the push SDK's API. There is no push channel: it keeps, per app, whether push is
// stopped and the alias the device is known by (in the app's preferences), so a run can read them.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName() + (isPushStopped(context) ? ", push stopped" : ""));
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (isPushStopped(context)) {
            Log.w(TAG, "push stopped, alias not set: " + alias);
            return;
        }
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /** The alias set now, or null. */
    public static String getAlias(Context context) {
        // The real SDK reports the alias later to a receiver. This stub returns it at once.
        return prefs(context).getString("alias", null);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }
}
