/*
 * Static helpers that read a string or an int from a JSONObject and return the caller's fallback
 * when the key is absent or the lookup throws.
 */
package app.cache.page.core.ipinfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static String optString(JSONObject object, String key, String fallback) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    /**
     * When a present value cannot be read as an int, the trace is printed and fallback is
     * returned, the same result as an absent key.
     */
    public static int optInt(JSONObject object, String key, int fallback) {
        if (object.has(key)) {
            try {
                return object.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }
}
