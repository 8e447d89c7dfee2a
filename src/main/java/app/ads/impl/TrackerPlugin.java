package app.ads.impl;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * Starts the analytics backend and prepares event parameters for it.
 */
public final class TrackerPlugin {

    private TrackerPlugin() {
    }

    /** Starts the backend; a null app key makes it read the key declared in the manifest. */
    public static void initialize(Context context) {
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** A modifiable copy of the event parameters without empty keys or null values (empty for null). */
    public static HashMap<String, Object> normalize(HashMap<String, String> params) {
        // A new map on every call, so callers may add entries without touching params.
        HashMap<String, Object> result = new HashMap<>();
        if (params != null) {
            for (java.util.Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null or empty key, or a null value, are dropped; other values are
                // copied as they are.
                if (e.getKey() != null && e.getKey().length() > 0 && e.getValue() != null) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }
}
