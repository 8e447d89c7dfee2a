/*
 * getString and getOptString differ on absent values: the first gives "" and the second gives
 * null. The int, boolean and object readers fall back to 0, FALSE and null.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe readers: a missing key gives "", 0, false or null instead of an exception. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key) {
        // Checking isNull first makes a key holding JSON null return "" rather than leaving that
        // value to optString.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static String getOptString(JSONObject json, String key) {
        // isNull is also true for a key that is absent, so both an absent key and JSON null give
        // null here.
        if (json == null || key == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0;
        }
        // A missing key gives 0, the same as a stored 0, so callers cannot tell the two apart.
        return json.optInt(key, 0);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        if (json == null || key == null) {
            return Boolean.FALSE;
        }
        // The result is boxed but never null. A missing key gives FALSE.
        return Boolean.valueOf(json.optBoolean(key, false));
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        // Null when the key is missing or its value is not an object.
        return json.optJSONObject(key);
    }
}
