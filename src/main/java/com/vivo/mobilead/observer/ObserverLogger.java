package com.vivo.mobilead.observer;

import android.util.Log;

/** Log output of the identifier observers. */
public final class ObserverLogger {
    private ObserverLogger() {
    }

    public static void log(String tag, String msg) {
        // Debug level. A null tag or message is logged as "null".
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
