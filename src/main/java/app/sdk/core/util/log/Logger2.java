package app.sdk.core.util.log;

import android.util.Log;

import app.cache.page.logging.app.StringDecoder;

public class Logger2 {

    public static void log(String tag, String msg) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, tr);
    }
}
