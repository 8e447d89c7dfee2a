package com.vivo.unionsdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a cookie value as URL-safe Base64 of its UTF-8 bytes ("" for null). */
public final class StringEncoder {
    private StringEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP keeps the value on one
        // line. For example, "ab" encodes to "YWI=".
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
