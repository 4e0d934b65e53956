/*
 * Process-wide singleton that links the adapter layer to an auth service loaded by reflection,
 * plus an optional AuthProvider for config and user info. getAuthCode and logout first obtain the
 * service through its static getInstance. They then look up and cache the target Method, and
 * invoke it only if both lookups succeeded. Lookup failures are logged and leave the fields null,
 * so the next call tries again. Without a provider, loadAuthConfig and loadAuthInfo return null.
 */
package com.mpaas.nebula.adapter.alipay;

import android.content.Context;

import com.alipay.mobile.nebula.util.H5Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AuthGlobal {
    private static final String TAG = "AuthGlobal";
    private static AuthGlobal sGlobal;

    private AuthProvider authProvider;
    private Method methodGetAuthCode;

    private Object authService;
    private Method methodLogout;

    public static AuthGlobal getInstance() {
        // The null check is repeated inside the lock, so threads that race past the first check
        // still create only one instance.
        if (sGlobal == null) {
            synchronized (AuthGlobal.class) {
                if (sGlobal == null) {
                    sGlobal = new AuthGlobal();
                }
            }
        }
        return sGlobal;
    }

    private AuthGlobal() {

    }

    /**
     * Replaces any earlier provider; passing null makes the config and info loaders return null
     * again.
     */
    public void setAuthProvider(AuthProvider provider) {
        authProvider = provider;
    }

    public AuthConfig loadAuthConfig() {
        return authProvider != null ? authProvider.loadConfig() : null;
    }

    public AuthInfo loadAuthInfo(String authCode) {
        return authProvider != null ? authProvider.fetchAuthInfoSync(authCode) : null;
    }

    private void ensureAuthService() {
        if (authService == null) {
            try {
                // Loading by name keeps this class free of a compile-time dependency; invoking
                // getInstance runs that service's constructor on first use.
                Class<?> authServiceClass = Class.forName("com.mpaas.nebula.auth.AlipayOpenAuthService");
                Method methodGetInstance = authServiceClass.getMethod("getInstance");
                authService = methodGetInstance.invoke(null);
            } catch (NoSuchMethodException noSuchMethodException) {
                H5Log.e(TAG, noSuchMethodException);
            } catch (IllegalAccessException illegalAccessException) {
                H5Log.e(TAG, illegalAccessException);
            } catch (InvocationTargetException invocationTargetException) {
                H5Log.e(TAG, invocationTargetException);
            } catch (ClassNotFoundException classNotFoundException) {
                H5Log.e(TAG, classNotFoundException);
            }
        }
    }

    private void ensureAuthCodeMethod() {
        // Does nothing unless ensureAuthService has already produced an instance, so the two must
        // be called in that order.
        if (authService != null && methodGetAuthCode == null) {
            try {
                methodGetAuthCode = authService.getClass().getMethod("getAuthCodeOnly", Context.class);
            } catch (NoSuchMethodException noSuchMethodException) {
                H5Log.e(TAG, noSuchMethodException);
            }
        }
    }

    private void ensureLogoutMethod() {
        if (authService != null && methodLogout == null) {
            try {
                methodLogout = authService.getClass().getMethod("logout", Context.class);
            } catch (NoSuchMethodException noSuchMethodException) {
                H5Log.e(TAG, noSuchMethodException);
            }
        }
    }

    public AuthResult getAuthCode(Context context) {
        ensureAuthService();
        ensureAuthCodeMethod();
        // Code 6 is what the caller gets when the service or method is missing or the reflective
        // call fails.
        AuthResult authResult = new AuthResult(6);
        if (authService != null && methodGetAuthCode != null) {
            try {
                // An exception thrown by the target, such as its main-thread check, arrives
                // wrapped in InvocationTargetException and is only logged, leaving code 6.
                authResult = (AuthResult) methodGetAuthCode.invoke(authService, context);
            } catch (IllegalAccessException illegalAccessException) {
                H5Log.e(TAG, illegalAccessException);
            } catch (InvocationTargetException invocationTargetException) {
                H5Log.e(TAG, invocationTargetException);
            }
        }

        return authResult;
    }

    public void logout(Context context) {
        ensureAuthService();
        ensureLogoutMethod();
        if (authService != null && methodLogout != null) {
            try {
                // The target queues its work on a background thread, so this returns before logout
                // completes and reports nothing back.
                methodLogout.invoke(authService, context);
            } catch (IllegalAccessException illegalAccessException) {
                H5Log.e(TAG, illegalAccessException);
            } catch (InvocationTargetException invocationTargetException) {
                H5Log.e(TAG, invocationTargetException);
            }
        }
    }

}
