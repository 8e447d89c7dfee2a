package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** Public front end of the native express ad; the work is done by {@link UnionNativeExpressAdWrap}. */
public class UnifiedVivoNativeExpressAd {
    private final UnionNativeExpressAdWrap adWrap;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        adWrap = new UnionNativeExpressAdWrap(activity, adParams, new SafeUnifiedVivoNativeExpressAdListener(listener));
    }

    public void loadAd() {
        adWrap.loadAd();
    }

    public void destroy() {
        adWrap.destroy();
    }
}
