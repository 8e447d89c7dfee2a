/*
 * Reads screen size and density from the context's resource DisplayMetrics and converts pixels to
 * dp.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        // Float division then rounding: 300 px at density 2.75 gives 109.09, so 109 dp.
        return Math.round(px / metrics(context).density);
    }
}
