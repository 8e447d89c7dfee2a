/*
 * Writes a key into a JSONObject. A null object or key does nothing, and a JSONException from put
 * is ignored.
 */
package com.vivo.mobilead.util;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers that never throw. */
public class JsonUtil {

    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
