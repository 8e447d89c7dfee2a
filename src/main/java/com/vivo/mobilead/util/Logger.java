package com.vivo.mobilead.util;

import logging.output.LogPrinter;
import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

/**
 * 日志输出
 */
public final class Logger {

    private static boolean enabled = false;

    public static void log(Object o) {
        if (!enabled) {
            return;
        }
        String message = (o == null ? StringDecoder.decode(new byte[]{}, 115) : o).toString();
        LogPrinter.print(StringDecoder2.decode(new byte[]{}, 183), message);
    }
}
