/*
 * Wraps a VBannerView in a relative layout and forwards its button and background clicks to a
 * BannerClickListener, together with the last rendered ad data. renderRewardBanner must run before
 * setFiveElementDialogListener, because the five-element row is rendered only once ad data is
 * stored.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.VBannerView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;

/** An app ad's banner strip (icon, title, button, five elements) shown at the bottom of a portrait reward video. */
public class BannerAdAppView extends RelativeLayout {
    private final VBannerView bannerView;
    private final int style;
    private ADItemData adItemData;
    private BannerClickListener bannerClickListener;

    public BannerAdAppView(Context context, int style) {
        super(context);
        this.style = style;
        bannerView = new VBannerView(context, false);
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both wrappers read the listener and the ad data at click time, so setting them after
        // construction takes effect; a click before render passes null ad data.
        bannerView.setBtnClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBtnClick(adItemData, analysis);
                }
            }
        });
        bannerView.setBgClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBgClick(adItemData, analysis);
                }
            }
        });
    }

    public void renderRewardBanner(ADItemData adItemData, int iconRoundColor) {
        this.adItemData = adItemData;
        // The ad is kept for click forwarding and the five-element row.
        bannerView.render(adItemData, false, iconRoundColor);
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setFiveElementDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        // Without rendered ad data this does nothing and the listener is not kept.
        if (adItemData != null) {
            bannerView.renderFiveElement(adItemData, listener, "");
        }
    }
}
