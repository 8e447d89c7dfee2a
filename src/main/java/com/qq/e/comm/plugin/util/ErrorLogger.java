/*
 * Writes msg at error level, prefixed "ErrorLogger: ", under Logger's shared tag.
 */
package com.qq.e.comm.plugin.util;

public class ErrorLogger {
    public static void log(String msg) {
        Logger.error("ErrorLogger", msg);
    }
}
