package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.SafeNativeAdListener;

/** Public front end of the native (self-rendered) ad; the work is done by {@link UnionNativeAdWrap}. */
public class VivoNativeAd {
    private final UnionNativeAdWrap adWrap;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        // Every callback to the app goes through SafeNativeAdListener. The union wrap never holds
        // the app's own listener.
        adWrap = new UnionNativeAdWrap(activity, params, new SafeNativeAdListener(listener));
    }

    public void loadAd() {
        adWrap.loadAd();
    }
}
