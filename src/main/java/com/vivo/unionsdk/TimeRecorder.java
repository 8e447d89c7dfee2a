/*
 * Saves a single timestamp in a private preferences file through a singleton created on first use
 * and bound to the application context. Each update overwrites the previous value with an
 * asynchronous apply.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers when the last pay flow went to the client app. */
public final class TimeRecorder {
    private static final String PREFS = "union_sdk_time";
    private static final String KEY_TIME = "last_time";
    private static TimeRecorder instance;
    private final SharedPreferences prefs;

    private TimeRecorder(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized TimeRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new TimeRecorder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void updateTime(long time) {
        // The value is stored exactly as the caller passes it.
        prefs.edit().putLong(KEY_TIME, time).apply();
    }
}
