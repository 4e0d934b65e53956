package com.seltavex.zhelizhu.launcher.api.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (added on create, removed on destroy) so they can all be closed at once.
 */
public class AppManagerUtils {

    private static AppManagerUtils instance;
    /**
     * Not synchronized; the base screens add and remove from their create and destroy callbacks.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    public static synchronized AppManagerUtils getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Copied first: finishing may remove entries through removeActivity.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Skips screens already finishing, so none is finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so screens that finish later find nothing left to remove.
        activityStack.clear();
    }
}
