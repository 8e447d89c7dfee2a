/*
 * Gates all debug output behind one static flag. Every method ends in LogPrinter.print, and only
 * when enabled is true. The short and long names (d/debug, i/info, e/error) all route to log(tag,
 * msg) with no level distinction.
 */
package com.vivo.mobilead.util;

import logging.output.LogPrinter;
import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

/**
 * 日志输出
 */
public final class Logger {

    /**
     * Starts false, and no method in this class assigns it.
     */
    private static boolean enabled = false;

    public static void log(Object o) {
        if (!enabled) {
            return;
        }
        // A null argument is replaced by a fixed message so toString is never called on null; the
        // tag also comes from StringDecoder2.
        String message = (o == null ? StringDecoder.decode(new byte[]{}, 115) : o).toString();
        LogPrinter.print(StringDecoder2.decode(new byte[]{}, 183), message);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            LogPrinter.print(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        // A null Throwable adds nothing; otherwise ": " and its toString are appended. The string
        // is built even when logging is disabled.
        log(tag, msg + (t == null ? "" : ": " + t));
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
