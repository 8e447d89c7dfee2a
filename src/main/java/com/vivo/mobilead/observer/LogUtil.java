/*
 * Forwards info and error text to Android's Log; String.valueOf turns a null tag or message into
 * the text "null".
 */
package com.vivo.mobilead.observer;

import android.util.Log;

/** Log output of the identifier content client. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
