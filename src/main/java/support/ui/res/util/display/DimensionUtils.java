package support.ui.res.util.display;

import android.content.Context;

public final class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private DimensionUtils() {
    }
}
