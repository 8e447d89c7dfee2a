/*
 * Wraps a context's resource display metrics so callers can ask for the screen width in pixels;
 * from() is the only way to build one.
 */
package app.config.core.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes of a context.
 */
public final class DisplayHelper {
    private final DisplayMetrics metrics;

    private DisplayHelper(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayHelper from(Context context) {
        return new DisplayHelper(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
