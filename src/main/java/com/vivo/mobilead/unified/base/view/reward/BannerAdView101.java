/*
 * Wraps one VBannerView, laid out at wrap-content, and passes the ad and the click listeners
 * straight through to it. renderRewardBanner also keeps the ad and source string so that
 * setFiveElementDialogListener can render the five elements later. Call renderRewardBanner first;
 * before that, the five-element listener is ignored.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.VBannerView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/** The landscape reward video banner (style 101): the ad's landscape strip with its button and five elements. */
public class BannerAdView101 extends RelativeLayout {
    private final VBannerView bannerView;
    /**
     * Null until renderRewardBanner runs; setFiveElementDialogListener reads it together with
     * sourceAppend.
     */
    private ADItemData adItemData;
    private String sourceAppend;

    public BannerAdView101(Context context) {
        super(context);
        bannerView = new VBannerView(context, true);
        addView(bannerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void renderRewardBanner(ADItemData adItemData, String sourceAppend) {
        this.adItemData = adItemData;
        this.sourceAppend = sourceAppend;
        bannerView.render(adItemData, false, 0);
    }

    public void setBtnClick(OnADWidgetItemClickListener listener) {
        bannerView.setBtnClick(listener);
    }

    public void setBgClick(OnADWidgetItemClickListener listener) {
        bannerView.setBgClick(listener);
    }

    public void setFiveElementDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        // Before any render there is no ad, so the listener is dropped and is not kept for a later
        // render.
        if (adItemData != null) {
            bannerView.renderFiveElement(adItemData, listener, sourceAppend);
        }
    }
}
