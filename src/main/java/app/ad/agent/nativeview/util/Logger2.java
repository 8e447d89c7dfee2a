package app.ad.agent.nativeview.util;

import android.util.Log;

import app.cache.page.logging.app.StringDecoder;

public class Logger2 {

    public static void logAdEvent(String tag, String msg) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void logAdEvent(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.INFO, tag, msg, tr);
    }

    public static void logVideoEvent(String tag, String msg) {
        StringDecoder.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void logVideoEvent(String tag, String msg, Throwable tr) {
        StringDecoder.getInstance().log(Log.DEBUG, tag, msg, tr);
    }
}
