/*
 * Runs the vivo network's own ad as one bidder in the union splash bidding. handleBidResponse
 * stores the response item and starts the vivo load. Success and failure go both to the base class
 * and, through notifyExtend, as a ResponseBean tagged VIVO to the extend callback, which is the
 * filter task while bidding. notifyAdReady runs once this wrap has won and hands the view to the
 * listener.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

import encrypted.strings.strings.decoder.decoder.StringDecoder;

public class VivoThirdSplashAdWrap extends ThirdSplashAdWrap {
    public VivoThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long showTime) {
        this.adItemData = adItemData;
        doVivoAdLoad(adItemData, showTime);
    }

    @Override
    public void notifyAdReady() {
        // Without a listener nothing happens; with a listener but no view, winning turns into a
        // 40218 failure.
        if (splashAdListener != null) {
            if (splashAdView != null) {
                splashAdView.showSkipView();
                splashAdListener.onAdReady(splashAdView);
                // Recorded only after onAdReady has returned.
                showTime = System.currentTimeMillis();
            } else {
                splashAdListener.onAdFailed(new VivoAdError(40218, StringDecoder.decode(new byte[]{}, 78)));
            }
        }
    }

    @Override
    public void notifySuccess() {
        super.notifySuccess();
        // Reads adItemData, which handleBidResponse sets, so success must come after that call.
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID())
        );
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
        // All failure fields come from adError rather than adItemData, and it adds the error code
        // and message.
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false)
                .setId(adError.getADID())
                .setToken(adError.getToken())
                .setShowPriority(adError.getShowPriority())
                .setCode(adError.getErrorCode())
                .setError(adError.getErrorMsg())
        );
    }
}
