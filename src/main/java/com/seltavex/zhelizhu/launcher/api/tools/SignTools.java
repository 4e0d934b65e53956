package com.seltavex.zhelizhu.launcher.api.tools;

import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Request signing helpers.
 */
public class SignTools {

    public static String getTimeStamp() {
        // Uses the device's default time zone and has whole-second precision.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * MD5 (upper-case hex) of the non-empty parameters sorted by key, as key=value joined by '&',
     * followed by the secret. sign and signType themselves are left out; the map is not changed.
     */
    public static String getSign(JSONObject params, String secret) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys in natural String order. Example: {b=2, a=1, c="", sign=X}
        // with secret S signs the text "a=1&b=2S".
        for (java.util.Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            Object value = e.getValue();
            if (value == null || "".equals(value.toString()) || "sign".equals(e.getKey()) || "signType".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(value);
        }
        // The secret is appended directly, with no '&' or key before it.
        sb.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte, so the 16-byte MD5 gives 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
