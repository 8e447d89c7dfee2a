package com.vivo.ad.video.config;

import android.graphics.Color;

/** Parses the color strings used by the video ad views; a bad value gives transparent. */
public class ColorConstant {
    public static int getColor(String color) {
        // A null or malformed string falls back to transparent instead of throwing.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
