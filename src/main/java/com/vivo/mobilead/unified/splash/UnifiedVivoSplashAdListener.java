package com.vivo.mobilead.unified.splash;

import android.view.View;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Events of a splash ad; onAdReady hands over the view to add. */
public interface UnifiedVivoSplashAdListener {
    /**
     * The view is not added anywhere by the ad; the receiver must add it to its layout.
     */
    void onAdReady(View adView);

    /**
     * Reports that the splash could not be loaded or shown.
     */
    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
