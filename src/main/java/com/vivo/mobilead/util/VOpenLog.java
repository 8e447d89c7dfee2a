/*
 * A second, separate log switch: each method writes to android.util.Log only while
 * setEnableLog(true) is in force, independent of VADLog's switch.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/** The SDK's log for the media (switched by the app through setEnableLog). */
public class VOpenLog {
    /**
     * Volatile, so the switch set on one thread reaches log calls on other threads; it starts off.
     */
    private static volatile boolean enableLog = false;

    public static void setEnableLog(boolean enable) { enableLog = enable; }

    public static void d(String tag, String msg) { if (enableLog) Log.d(String.valueOf(tag), String.valueOf(msg)); }

    public static void i(String tag, String msg) { if (enableLog) Log.i(String.valueOf(tag), String.valueOf(msg)); }

    public static void w(String tag, String msg) { if (enableLog) Log.w(String.valueOf(tag), String.valueOf(msg)); }

    public static void e(String tag, String msg) { if (enableLog) Log.e(String.valueOf(tag), String.valueOf(msg)); }

    public static void e(String tag, String msg, Throwable t) { if (enableLog) Log.e(String.valueOf(tag), String.valueOf(msg), t); }
}
