/*
 * Adds foreground time to a total kept in preferences. start turns counting on, onForeground opens
 * a span, and onBackground adds the elapsed span to the stored sum. The methods are synchronized
 * because they share the span marker.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/** Adds up the time the game is in the foreground (for the play-time report). */
public class ActivityFlow {
    private static final String PREFS = "union_sdk_play_time";
    private static final String KEY_TOTAL = "total_ms";
    private final SharedPreferences prefs;
    private final int appType;
    private boolean started;
    /**
     * -1 means no span is open; this prevents double starts and double counting.
     */
    private long foregroundSince = -1;

    public ActivityFlow(Context context, int appType) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.appType = appType;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void onForeground() {
        if (started && foregroundSince < 0) {
            // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
            // changes.
            foregroundSince = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void onBackground() {
        if (foregroundSince >= 0) {
            long spent = SystemClock.elapsedRealtime() - foregroundSince;
            prefs.edit().putLong(KEY_TOTAL, prefs.getLong(KEY_TOTAL, 0L) + spent).apply();
            foregroundSince = -1;
        }
    }

    public int getAppType() {
        return appType;
    }
}
