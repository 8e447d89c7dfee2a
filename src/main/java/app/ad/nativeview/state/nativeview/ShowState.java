package app.ad.nativeview.state.nativeview;

import ad.platform.core.common.AdInfo;

/** The ad shown last and when its showing began. */
public final class ShowState {
    /**
     * VivoInterstitialAgent writes this on every interstitial show, so only the latest value is
     * kept.
     */
    public static long showTime;
    public static AdInfo ad;

    private ShowState() {
    }
}
