/*
 * Divides by 1048576; for example, 1572864 bytes gives "1.50MB", and the US locale fixes the
 * decimal point.
 */
package com.qq.e.comm.plugin.util;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatMegabytes(long bytes) {
        return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
    }
}
