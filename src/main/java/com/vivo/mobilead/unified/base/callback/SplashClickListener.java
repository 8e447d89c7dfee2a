package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.VivoAdError;

/** What the SDK's splash view reports to its wrap: show, the kinds of click, failure, skip and time over. */
public interface SplashClickListener {
    void onAdShow();

    /**
     * isFiveElement tells whether the click came from the five-element strip.
     */
    void fiveClick(ADItemData adItemData, Analysis analysis, boolean isFiveElement);

    void onWipeClick(ADItemData adItemData, Analysis analysis);

    void btnClick(ADItemData adItemData, Analysis analysis);

    void onShake(Analysis analysis);

    void onSlide(View view, Analysis analysis);

    /**
     * This VivoAdError is the one from com.vivo.mobilead.model, not the unified base one.
     */
    void onAdFailed(VivoAdError error);

    void timeOver();

    void skipAd();
}
