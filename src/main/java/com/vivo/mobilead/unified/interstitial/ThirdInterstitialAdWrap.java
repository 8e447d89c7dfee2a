package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * A child of a union interstitial load (one per ad source): reports its load result to the union's filter task
 * through {@link IExtendCallback}, and only speaks to the app's listener once the union picked it.
 */
public abstract class ThirdInterstitialAdWrap extends BaseInterstitialAdWrap {
    /**
     * isBidding is not read or written anywhere in this class.
     */
    public boolean isBidding;
    public IExtendCallback extendCallback;
    private boolean isCached;

    public ThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    /**
     * With no union callback set, the load result is dropped here.
     */
    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    /** Called by the union once this child won. */
    public void notifyAdReady() {
        if (interstitialListener != null) {
            interstitialListener.onAdReady();
        }
    }

    /** Called by the union after {@link #notifyAdReady()}: passes on a video cache that came before the win. */
    public void notifyCahce() {
        // Both must hold. A child whose source never cached its video has nothing to pass on, even
        // after it wins.
        if (isCached && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    /** The source cached its video: tell the app if this child already won, else keep it for {@link #notifyCahce()}. */
    public void dealCache() {
        // The flag is set before the check, so a later notifyCahce from the union still finds it.
        isCached = true;
        // A non-null extendCallback means the union has not picked this child yet, so the app is
        // not told now.
        if (extendCallback == null && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    public abstract void handleBidResponse(int materialType, ADItemData adItemData, long adReadyTime);
}
