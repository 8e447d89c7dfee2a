package app.pay.internal.data.view;

import android.content.Context;

import app.core.common.util.display.DensityUtil;

public class Dimens {

    /** dp to pixels, rounded. */
    public static int dp(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
