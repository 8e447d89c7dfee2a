package app.ad.util.tools.log;

import android.util.Log;

import app.cache.page.logging.app.StringDecoder;

public class Logger2 {

    public static void d(String tag, String msg) {
        StringDecoder.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        StringDecoder.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.WARN, tag, msg, tr);
    }
}
