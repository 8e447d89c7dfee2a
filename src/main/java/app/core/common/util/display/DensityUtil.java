/*
 * Converts dp to pixels by scaling with the display density and adding 0.5 before truncating; 3 dp
 * at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package app.core.common.util.display;

import android.content.Context;

public final class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    private DensityUtil() {
    }
}
