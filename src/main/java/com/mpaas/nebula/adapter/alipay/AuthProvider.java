/*
 * Supplies auth configuration and synchronously exchanges an auth code for AuthInfo.
 */
package com.mpaas.nebula.adapter.alipay;

public interface AuthProvider {
    AuthConfig loadConfig();

    AuthInfo fetchAuthInfoSync(String authCode);
}
