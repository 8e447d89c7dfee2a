/*
 * Every method writes to android.util.Log under the single tag gdt_plugin, turning a tag argument
 * into a "tag: " prefix of the message. debug, logMessage, logWithArgs, logFormat, logWithTag and
 * logException are aliases that forward to log or logError.
 */
package com.qq.e.comm.plugin.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "gdt_plugin";

    /**
     * Formats with String.format only when arguments are given. If formatting throws, the
     * arguments are appended with spaces; for example, ("%d items", "x") gives "%d items x".
     */
    private static String fmt(String msg, Object... args) {
        if (msg == null) return "null";
        if (args == null || args.length == 0) return msg;
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) sb.append(' ').append(arg);
            return sb.toString();
        }
    }

    /**
     * String.valueOf turns a null message into "null".
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Throwable t) {
        Log.d(TAG, String.valueOf(msg), t);
    }

    /**
     * Java prefers a fixed-arity match, so this is chosen over the varargs forms when exactly two
     * strings are passed. The second string is then never treated as a format argument.
     */
    public static void log(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(TAG, tag + ": " + msg, t);
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, fmt(msg, args));
    }

    public static void log(String tag, String msg, Object... args) {
        Log.d(TAG, tag + ": " + fmt(msg, args));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void debug(String msg, Throwable t) {
        log(msg, t);
    }

    public static void debug(String msg, Object... args) {
        log(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        log(tag, msg, args);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    /**
     * Error level, with the throwable's stack trace.
     */
    public static void logError(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    public static void logException(String msg, Throwable t) {
        logError(msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        logError(tag, msg, t);
    }

    public static void logFormat(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void logWithArgs(String msg, Object... args) {
        log(msg, args);
    }

    public static void logWithTag(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    /**
     * Returns "null" for null.
     */
    public static String format(Object obj) {
        return String.valueOf(obj);
    }
}
