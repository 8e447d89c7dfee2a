package app.core.base.nativeview.util;

import android.util.Log;

import app.cache.page.logging.app.StringDecoder;

public class Logger2 {

    public static void d(String tag, String msg) {
        StringDecoder.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.DEBUG, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        StringDecoder.getInstance().log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.ERROR, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, tr);
    }
}
