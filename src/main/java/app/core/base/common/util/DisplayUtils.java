/*
 * Converts density-independent pixels to pixels by handing the call straight to DensityUtil, which
 * rounds to the nearest pixel.
 */
package app.core.base.common.util;

import android.content.Context;

import app.core.common.util.display.DensityUtil;

public final class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    private DisplayUtils() {
    }
}
