package com.mpaas.nebula.adapter.alipay;

/**
 * Outcome of an auth-code request: code 0 is success with the auth code, 1 failed, 2 cancelled,
 * 3 interrupted, 4 version mismatch, 5 no auth URL configured, 6 any other failure.
 */
public class AuthResult {

    private final int code;
    private final String authCode;

    /**
     * Use this for every outcome but success; getAuthCode then returns null.
     */
    public AuthResult(int code) {
        this(code, null);
    }

    public AuthResult(int code, String authCode) {
        this.code = code;
        this.authCode = authCode;
    }

    public int getCode() {
        return code;
    }

    public String getAuthCode() {
        return authCode;
    }
}
