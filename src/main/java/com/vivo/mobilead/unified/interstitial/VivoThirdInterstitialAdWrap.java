/*
 * Replaces the base wrap's success and failure hooks so that results go to the union as VIVO
 * ResponseBeans through notifyExtend. handleBidResponse lets the union hand over an ad, with its
 * ready time, for loading.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

/** The SDK's own source of a union interstitial load. */
public class VivoThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    public VivoThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void notifySuccess() {
        // The ready time is stamped before the null check, so it is set even when there is no ad
        // to report.
        setAdReadyTime(System.currentTimeMillis());
        if (adItemData == null) {
            return;
        }
        // Marks the video as cached first; dealCache tells the media listener directly only when
        // no union callback is set.
        dealCache();
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID()));
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        // With an interstitial listener set, the failure goes straight to the app; otherwise the
        // union gets a failed VIVO response carrying the error's id, token, priority, code and
        // message.
        if (interstitialListener != null) {
            interstitialListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.VIVO)
                    .setSuccess(false)
                    .setId(adError.getADID())
                    .setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority())
                    .setCode(adError.getErrorCode())
                    .setError(adError.getErrorMsg()));
        }
    }

    @Override
    public void handleBidResponse(int materialType, @NonNull ADItemData adItemData, long adReadyTime) {
        // The bid's material type becomes the load type before the given ad is loaded with its
        // ready time.
        this.loadType = materialType;
        doVivoAdLoad(adItemData, adReadyTime);
    }
}
