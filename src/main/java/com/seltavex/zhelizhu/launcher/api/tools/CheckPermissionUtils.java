/*
 * Requests runtime permissions through one shared instance. initPermission drops those already
 * granted and calls back at once if none remain; otherwise it stores the callback under its
 * request code and asks the system. The screen must pass its onRequestPermissionsResult arguments
 * to permissionsResult, which removes the callback and reports the refused permissions.
 */
package com.seltavex.zhelizhu.launcher.api.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the ones not yet granted and calls back, by request code, once the
 * screen forwards the answer to permissionsResult.
 */
public class CheckPermissionUtils {

    private static CheckPermissionUtils instance;
    private Context mContext;
    private final SparseArray<PermissionCallBack> callBacks = new SparseArray<>();

    public static synchronized CheckPermissionUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CheckPermissionUtils();
        }
        // The context is replaced on every call, so the last caller's context is the one used, and
        // it must be an Activity for a request to be made.
        instance.mContext = context;
        return instance;
    }

    public void initPermission(PermissionCallBack callBack, int requestCode, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Below Android 6.0 nothing is checked, and the callback is told that every permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            callBack.permitNext(true, denied);
        } else {
            // A second request with the same code replaces the earlier callback while that one is
            // still waiting.
            callBacks.put(requestCode, callBack);
            ActivityCompat.requestPermissions((Activity) mContext, denied.toArray(new String[0]), requestCode);
        }
    }

    public void permissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallBack callBack = callBacks.get(requestCode);
        if (callBack == null) {
            return;
        }
        callBacks.remove(requestCode);
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Missing results count as refused, e.g. an empty grantResults when the request is
            // interrupted.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        callBack.permitNext(refused.isEmpty(), refused);
    }
}
