/*
 * Builds the sign value for a POST request from its parameters. Names are sorted, non-null pairs
 * are joined as name=value&, and the app key is appended. The MD5 of the UTF-8 bytes is returned
 * as 32 lowercase hex characters.
 */
package com.app.pig.common.utils;

import com.app.library.http.params.PostParams;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: MD5 of "k1=v1&k2=v2&key=SECRET", keys sorted, null values left out.
 */
public class SignUtil {

    private static final String KEY = "pig-app-sign-key";

    public static String postSign(PostParams params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts names in natural String order, so insertion order does not change
        // the sign; e.g. {b=2, a=1} builds "a=1&b=2&key=…".
        for (Map.Entry<String, Object> e : new TreeMap<>(params.getParams()).entrySet()) {
            if (e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so each byte gives exactly two hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked failures from the digest or the encoding are rethrown unchecked, so callers
            // need no try block.
            throw new IllegalStateException(e);
        }
    }
}
