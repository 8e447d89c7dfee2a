/*
 * Converts between dp and pixels and reads screen size and orientation from the display metrics of
 * the given context. A null context falls back to the system resources. The conversions round to
 * the nearest pixel by adding 0.5 before truncating, and dp2pxScaled also multiplies by
 * getModules, the short-side ratio against the 360 dp design.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp / px conversions and screen metrics. */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** dp scaled to the screen's short side against a 360 dp wide design. */
    public static int dp2pxScaled(Context context, float dp) {
        return (int) (dp * getModules(context) * metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    /** Ratio of the screen's short side (in dp) to a 360 dp design width. */
    public static float getModules(Context context) {
        DisplayMetrics dm = metrics(context);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Zero or negative metrics would make the ratio meaningless, so scaling falls back to 1.
        if (shortSide <= 0 || dm.density <= 0) {
            return 1.0f;
        }
        // Example: 1080 x 2400 px at density 3.0 has a 360 dp short side, giving ratio 1.0; at
        // density 2.75 the short side is about 392.7 dp, giving about 1.09.
        return shortSide / dm.density / 360f;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getOrientation(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getConfiguration().orientation;
    }
}
