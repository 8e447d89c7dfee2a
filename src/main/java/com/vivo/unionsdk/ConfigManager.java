/*
 * Keeps client-route settings in a private preferences file behind a singleton created on first
 * use and bound to the application context. Assist width and height are saved together in one edit
 * and read back as a new two-element array.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings of the client-app route: the floating assistant's size and whether union pay is on. */
public final class ConfigManager {
    private static final String PREFS = "union_sdk_config";
    private static final String KEY_ASSIST_W = "assist_width";
    private static final String KEY_ASSIST_H = "assist_height";
    private static final String KEY_UNION_PAY = "union_pay_open";
    private static ConfigManager instance;

    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            // Only the first context counts; later calls return the same instance.
            instance = new ConfigManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** {width, height}; 0 means the client's own default. */
    public int[] getAssistSize() {
        // A new array each call, so callers can change it without touching storage.
        return new int[]{prefs.getInt(KEY_ASSIST_W, 0), prefs.getInt(KEY_ASSIST_H, 0)};
    }

    public void saveAssistSize(int width, int height) {
        prefs.edit().putInt(KEY_ASSIST_W, width).putInt(KEY_ASSIST_H, height).apply();
    }

    public boolean isOpenUnionPay() {
        // Off unless the key was stored as true.
        return prefs.getBoolean(KEY_UNION_PAY, false);
    }
}
