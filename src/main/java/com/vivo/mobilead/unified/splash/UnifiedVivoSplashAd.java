package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** Public front end of the splash ad; the work is done by {@link UnionSplashAdWrap}. */
public class UnifiedVivoSplashAd {
    private final UnionSplashAdWrap adWrap;

    public UnifiedVivoSplashAd(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        adWrap = new UnionSplashAdWrap(activity, adParams, listener);
    }

    /**
     * Loading and showing are left to the wrapper built in the constructor.
     */
    public void loadAd() {
        adWrap.loadAd();
    }

    /**
     * Forwards to the wrapper; this object keeps no state of its own to release.
     */
    public void destroy() {
        adWrap.destroy();
    }
}
