/*
 * Detaches a view from its parent layout.
 */
package app.ad.core.agent.nativeview;

import android.view.View;
import android.view.ViewGroup;

/** Takes a banner view off the screen. */
public final class BannerViewHelper {
    private BannerViewHelper() {
    }

    public static void removeView(View view) {
        // A null view or one without a ViewGroup parent is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
