/*
 * Thin wrapper over android.util.Log. d and i print only while the debug flag is set, while w and
 * e always print. Every named alias forwards to one of d, i, w or e and so inherits that method's
 * gating. Object messages pass through String.valueOf, so a null message logs as the text "null".
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** SDK log helper; debug and info output only while {@link #debug} is on. */
public final class LogUtils {
    /**
     * Off by default, so d, i and every alias routed to them print nothing until a caller sets
     * this to true.
     */
    public static boolean debug = false;

    private LogUtils() {
    }

    public static void d(String tag, Object msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debug) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, Object msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, Object msg) {
        // Warnings ignore the debug flag, as do the e overloads.
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void warning(String tag, Object msg) {
        w(tag, msg);
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /**
     * log, logDebug and print all route to d and are silenced while debug is false, whereas
     * logError routes to e and always prints.
     */
    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        i(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    /**
     * Unlike error with a Throwable, this overload goes through d and is dropped while debug is
     * off.
     */
    public static void print(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }
}
