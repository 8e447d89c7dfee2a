/*
 * Passes debug, info and error messages to android.util.Log under the given tag. String.valueOf
 * turns a null message into the text "null".
 */
package com.vivo.ic;

import android.util.Log;

/** Log wrapper of the download library. */
public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
