/*
 * Base for third-party banner wrappers. It holds the host Activity, the FrameLayout that
 * subclasses fill with rendered views, the bidding flag and the ready timestamp. Subclasses report
 * outcomes through notifyExtend to the callback given by setExtendCallback. notifyAdReady hands
 * the frame to bannerAdListener and records the time that show-delay reports measure from.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

import guard.text.text.codec.codec.StringLookup;

public abstract class ThirdBannerAdWrap extends BaseBannerAdWrap {

    public boolean isBidding = false;

    public IExtendCallback extendCallback;


    public Activity activity;
    public FrameLayout bannerView;

    /**
     * Zero until notifyAdReady runs.
     */
    public long adReadyTime;

    public ThirdBannerAdWrap(Activity act, AdParams adParams) {
        super(act, adParams);
        activity = act;
        bannerView = new FrameLayout(activity);
    }

    public abstract void handleBidResponse(ADItemData adItemData, long shouldShowTime);

    public void notifyAdReady() {
        adReadyTime = System.currentTimeMillis();
        if (bannerAdListener != null) {
            if (bannerView != null) {
                bannerAdListener.onAdReady(bannerView);
            } else {
                // This only happens if a subclass sets bannerView to null, since the constructor
                // always creates it.
                bannerAdListener.onAdFailed(new VivoAdError(40218, StringLookup.decode(new byte[]{}, 25)));
            }
        }
    }

    public void notifyExtend(ResponseBean bean) {
        // With no callback set, results are silently dropped, so setExtendCallback must come
        // before loading.
        if (extendCallback != null) {
            extendCallback.onAdLoad(bean);
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        extendCallback = callback;
    }
}
