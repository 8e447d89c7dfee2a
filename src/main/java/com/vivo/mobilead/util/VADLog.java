/*
 * Forwards SDK log lines to android.util.Log at the matching level, but only while the
 * process-wide switch set by setEnabled is on; the switch starts off.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The SDK's internal log; quiet unless enabled. */
public class VADLog {
    /**
     * Volatile, so a switch made on one thread is seen by log calls on any other thread without
     * locking.
     */
    private static volatile boolean enabled = false;

    public static void setEnabled(boolean enable) { enabled = enable; }

    public static boolean isEnabled() { return enabled; }

    /**
     * String.valueOf turns a null tag or message into the text "null" before it reaches Log.
     */
    public static void v(String tag, String msg) { if (enabled) Log.v(String.valueOf(tag), String.valueOf(msg)); }

    public static void d(String tag, String msg) { if (enabled) Log.d(String.valueOf(tag), String.valueOf(msg)); }

    public static void d(String tag, String msg, Throwable t) { if (enabled) Log.d(String.valueOf(tag), String.valueOf(msg), t); }

    public static void i(String tag, String msg) { if (enabled) Log.i(String.valueOf(tag), String.valueOf(msg)); }

    public static void w(String tag, String msg) { if (enabled) Log.w(String.valueOf(tag), String.valueOf(msg)); }

    public static void w(String tag, String msg, Throwable t) { if (enabled) Log.w(String.valueOf(tag), String.valueOf(msg), t); }

    public static void e(String tag, String msg) { if (enabled) Log.e(String.valueOf(tag), String.valueOf(msg)); }

    public static void e(String tag, String msg, Throwable t) { if (enabled) Log.e(String.valueOf(tag), String.valueOf(msg), t); }
}
