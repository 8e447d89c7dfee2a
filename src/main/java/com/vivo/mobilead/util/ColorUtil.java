/*
 * Parses color strings into int colors, returning a default instead of throwing on null, empty or
 * malformed input.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;

/** Color parsing that falls back instead of throwing. */
public class ColorUtil {

    public static int parseColor(String color) {
        return parseColor(color, Color.BLACK);
    }

    public static int parseColor(String color, int defaultColor) {
        if (color == null || color.length() == 0) {
            return defaultColor;
        }
        try {
            // A missing leading # is added, so "FF0000" and "#FF0000" both give red, while an
            // unparseable value such as "red1" falls back to defaultColor.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (Exception e) {
            return defaultColor;
        }
    }
}
