package app.ad.agent.video.view;

import android.view.View;

import app.ad.core.agent.nativeview.BannerViewHelper;

/** Takes a view out of the layout it is shown in. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * Null views and views without a ViewGroup parent are left as they are.
     */
    public static void detach(View view) {
        BannerViewHelper.removeView(view);
    }
}
