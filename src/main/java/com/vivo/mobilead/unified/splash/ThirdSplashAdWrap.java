/*
 * Base for third-party splash wraps, holding the bidding flag, the extend callback, the activity
 * and a full-size FrameLayout that subclasses fill with the SDK's view. Load results go to the
 * extend callback through notifyExtend. notifyAdReady hands the container to the splash listener
 * and stamps showTime, which the show report later measures from.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.widget.FrameLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ResponseBean;

import textcodec.support.support.lookup.lookup.StringLookupAlt;

public abstract class ThirdSplashAdWrap extends BaseSplashAdWrap {

    public boolean isBidding;
    public IExtendCallback extendCallback;
    public FrameLayout splashView;
    public Activity activity;

    public ThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        // The container is built in the constructor, so it already exists before any asynchronous
        // load callback adds a view to it.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        splashView = new FrameLayout(activity);
        splashView.setLayoutParams(param);
    }

    public void notifyAdReady() {
        if (splashAdListener != null) {
            if (splashView != null) {
                splashAdListener.onAdReady(splashView);
                // showTime is stamped only after onAdReady returns.
                showTime = System.currentTimeMillis();
            } else {
                // With no container, readiness becomes a 40218 failure.
                splashAdListener.onAdFailed(new VivoAdError(40218,
                        StringLookupAlt.decode(new byte[0], 166)));
            }
        }
    }

    public void notifyExtend(ResponseBean responseBean) {
        // Responses are dropped without notice when no callback is set, so it must be registered
        // before loading.
        if (extendCallback != null) {
            extendCallback.onAdLoad(responseBean);
        }
    }

    @Override
    public void setExtendCallback(IExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    public void setSplashAdListener(UnifiedVivoSplashAdListener splashAdListener) {
        // This is the field that notifyAdReady and the subclass interaction listeners read.
        this.splashAdListener = splashAdListener;
    }

    public abstract void handleBidResponse(ADItemData adItemData, long cpm);
}
