package com.vivo.ad.view;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;

/** Clicks on an expanded banner card: its button or its background; clickStyle tells which area (3 button, 4 background). */
public interface OnBannerExpandClickListener {
    void onBtnClick(ADItemData adItemData, Analysis analysis, int clickStyle);

    /**
     * Called for background clicks. The method called already tells which area was clicked.
     */
    void onBgClick(ADItemData adItemData, Analysis analysis, int clickStyle);
}
