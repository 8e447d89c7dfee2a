/*
 * Static logging shortcuts that all forward to the shared LogDispatcher with an Android priority,
 * a tag, a message and an optional throwable. Several names share one priority: log, info, i,
 * logInfo and logAdEvent use INFO; d, debug and logVideoEvent use DEBUG; trace uses VERBOSE; warn
 * and w use WARN; error, e and logError use ERROR. Each name has a two-argument form that passes a
 * null throwable and a three-argument form that passes one on.
 */
package app.ad.agent.video.log;

import android.util.Log;

import app.cache.page.logging.app.LogDispatcher;

public class AppLogger {

    /**
     * INFO; the throwable given to the dispatcher is null.
     */
    public static void log(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, tr);
    }

    /**
     * DEBUG; the d and debug forms send the same thing.
     */
    public static void d(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, tr);
    }

    /**
     * trace is the only name that logs at VERBOSE.
     */
    public static void trace(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.VERBOSE, tag, msg, null);
    }

    public static void trace(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.VERBOSE, tag, msg, tr);
    }

    /**
     * warn and w both use WARN.
     */
    public static void warn(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.WARN, tag, msg, tr);
    }

    /**
     * error, e and logError all use ERROR.
     */
    public static void error(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.ERROR, tag, msg, tr);
    }

    public static void logInfo(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, tr);
    }

    /**
     * Ad events are logged at INFO, like log and info.
     */
    public static void logAdEvent(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void logAdEvent(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.INFO, tag, msg, tr);
    }

    /**
     * Video events are logged at DEBUG, one level below ad events.
     */
    public static void logVideoEvent(String tag, String msg) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void logVideoEvent(String tag, String msg, Throwable tr) {
        LogDispatcher.getInstance().log(Log.DEBUG, tag, msg, tr);
    }
}
