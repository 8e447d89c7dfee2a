package app.core.base.common.screen;

import android.content.Context;

/** Screen unit conversion for the module helpers. */
public final class DisplayHelper {

    private DisplayHelper() {
    }

    /** A width in pixels as density-independent pixels; 320 when there is no context. */
    public static int pxToDp(Context context, int px) {
        if (context == null) {
            return 320;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round: 301 px at density 2 gives 151. A density of 0 or less returns px
        // unchanged.
        return density > 0 ? (int) (px / density + 0.5f) : px;
    }
}
