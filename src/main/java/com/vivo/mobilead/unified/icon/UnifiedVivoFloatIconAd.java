package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;

/** Public front end of the floating icon ad; the work is done by {@link BaseFloatIconAdWrap}. */
public class UnifiedVivoFloatIconAd {
    private final BaseFloatIconAdWrap adWrap;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        // The caller's listener is wrapped in SafeUnifiedVivoFloatIconAdListener before the wrap
        // sees it.
        adWrap = new BaseFloatIconAdWrap(activity, adParams, new SafeUnifiedVivoFloatIconAdListener(listener));
    }

    public void loadAd() {
        adWrap.loadAd();
    }

    public void showAd(Activity activity) {
        // The activity given here may differ from the one given at construction.
        adWrap.showAd(activity);
    }

    public void destroy() {
        adWrap.destroy();
    }
}
