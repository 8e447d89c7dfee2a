package app.ads.base.util.log;

import android.util.Log;

import app.cache.page.logging.app.StringDecoder;

public class Logger2 {

    public static void error(String tag, String msg) {
        StringDecoder.getInstance().log(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.ERROR, tag, msg, tr);
    }
}
