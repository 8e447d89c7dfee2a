package app.ads.platform.nativead;

import android.view.View;

/** A native ad view: the container that holds the ad's views. */
public class NativeAdView {
    /**
     * Fixed at construction; getContainer always returns this same view.
     */
    private final View container;

    public NativeAdView(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
