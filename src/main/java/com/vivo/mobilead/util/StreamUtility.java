package com.vivo.mobilead.util;

import java.io.Closeable;

/** Stream helpers. */
public class StreamUtility {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
