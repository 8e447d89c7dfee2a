package com.vivo.mobilead.unified.banner;

import android.view.View;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Events of a banner ad; onAdReady hands over the view to add. */
public interface UnifiedVivoBannerAdListener {
    /**
     * The view is handed over; the caller adds it to its own layout.
     */
    void onAdReady(View adView);

    void onAdFailed(VivoAdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
