/*
 * Forwards a dp value and its Context to DensityUtil.dp2px and returns that pixel result
 * unchanged.
 */
package support.ui.res.util.display;

import android.content.Context;

import app.core.common.util.display.DensityUtil;

public final class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    private DimensionUtils() {
    }
}
