package app.sdk.sdk.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.ads.impl.TrackerPlugin;

/**
 * Start-up and parameter clean-up for the analytics adapter.
 */
public final class AnalyticsHelper {

    private static boolean started;

    private AnalyticsHelper() {
    }

    public static synchronized void init(Context context) {
        if (!started && context != null) {
            started = true;
            TrackerPlugin.initialize(context.getApplicationContext());
        }
    }

    /** Drops parameters the backend cannot take: empty keys and null values. */
    public static HashMap<String, Object> processParams(HashMap<String, Object> params) {
        HashMap<String, Object> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getKey().length() > 0 && e.getValue() != null) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }
}
