package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ResponseBean;

/**
 * A child of a union reward video load (one per ad source): reports its load result to the union's filter task
 * through {@link IExtendCallback}, and only speaks to the app's listeners once the union picked it.
 */
public abstract class ThirdRewardVideoAdWrap extends BaseRewardVideoAdWrap {
    public boolean isBidding;
    public IExtendCallback extendCallback;
    /**
     * Set once the video is cached and never cleared.
     */
    private boolean isCached;

    public ThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    public void notifyExtend(ResponseBean responseBean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    /** Called by the union once this child won. */
    public void notifyAdReady() {
        // With no listener set, the win goes unreported to the app.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdReady();
        }
    }

    /** Called by the union after {@link #notifyAdReady()}: passes on a video cache that came before the win. */
    public void notifyCahce() {
        // Does nothing until dealCache has run; a cache arriving later is passed on by dealCache
        // only if the extend callback is null by then.
        if (isCached && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    /** The video is cached: tell the app if this child already won, else keep it for {@link #notifyCahce()}. */
    public void dealCache() {
        // Set first so that notifyCahce can still pass the cache on when the app is not told here.
        isCached = true;
        if (extendCallback == null && mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    public abstract void handleBidResponse(ADItemData adItemData, long requestStartTime);
}
