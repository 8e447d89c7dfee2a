package app.cache.page.core.ipinfo;

import android.util.Log;

import app.cache.page.logging.app.StringDecoder;

public class Logger2 {

    public static void log(String tag, String msg) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        StringDecoder.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.WARN, tag, msg, tr);
    }
}
