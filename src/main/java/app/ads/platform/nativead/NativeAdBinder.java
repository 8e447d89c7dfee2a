package app.ads.platform.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/** Binding of a native ad to its view. */
public final class NativeAdBinder {
    private NativeAdBinder() {
    }

    /** Asked to register the bound ad view, its clickable views and its layout with the ad SDK. */
    public interface RegisterCallback {
        /**
         * The params are FrameLayout ones, so the ad is expected to be placed inside a
         * FrameLayout.
         */
        void register(NativeAdView adView, List<View> clickViewList, FrameLayout.LayoutParams layoutParams);
    }
}
