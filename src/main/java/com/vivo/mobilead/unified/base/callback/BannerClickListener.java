/*
 * Receives banner clicks: close and feedback carry no data, while button and background clicks
 * pass the ad and its click analysis.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;

/** Clicks on a banner view's parts. */
public interface BannerClickListener {
    void onCloseClick();

    void onFeedbackClick();

    void onBtnClick(ADItemData adItemData, Analysis analysis);

    void onBgClick(ADItemData adItemData, Analysis analysis);
}
