package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** Public front end of the banner ad; the work is done by {@link UnionBannerAdWrap}. */
public class UnifiedVivoBannerAd {
    private final UnionBannerAdWrap adWrap;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        // Every event reaches the caller's listener only through SafeUnifiedVivoBannerAdListener;
        // the wrap never holds the raw listener.
        adWrap = new UnionBannerAdWrap(activity, adParams, new SafeUnifiedVivoBannerAdListener(listener));
    }

    public void loadAd() {
        adWrap.loadAd();
    }

    public void destroy() {
        adWrap.destroy();
    }
}
