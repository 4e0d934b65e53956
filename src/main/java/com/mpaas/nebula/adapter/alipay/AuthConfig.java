package com.mpaas.nebula.adapter.alipay;

/**
 * Auth settings an AuthProvider supplies; a blank auth URL means auth is not configured.
 */
public class AuthConfig {

    private final String authUrl;

    /**
     * Stored as given, with no trimming or null check.
     */
    public AuthConfig(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }
}
