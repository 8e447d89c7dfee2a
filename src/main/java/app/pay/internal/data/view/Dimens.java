package app.pay.internal.data.view;

import android.content.Context;

public class Dimens {

    /** dp to pixels, rounded. */
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
