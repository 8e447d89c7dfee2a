package app.ad.agent.video.util;

import android.content.Context;

/** Unit conversions for the ad templates. */
public final class DisplayUtil {
    private DisplayUtil() {}

    /** Pixels to scaled pixels (sp) under the context's font scale. */
    public static float px2sp(Context context, float px) {
        // For example, 30 px at a scaledDensity of 2.0 gives 15 sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
