/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern from StringDecoder, building a
 * new formatter on each call so none is shared between threads.
 */
package com.vivo.mobilead.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import textcodec.runtime.core.decode.impl.StringDecoder;

public class DateUtils {
    private final static String format = null;

    public DateUtils() {
    }

    public static String format(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 54));

        Date curDate = new Date(time);
        return formatter.format(curDate);
    }
}
