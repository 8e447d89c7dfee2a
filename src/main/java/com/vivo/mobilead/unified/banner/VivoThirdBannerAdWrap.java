/*
 * Handles the VIVO source's banner inside a union request. Results go to the extend callback as a
 * ResponseBean tagged with the VIVO source, and the filter task reads them there. Once this wrap
 * is chosen, notifyAdReady gives the listener the banner view wrapped in a new layout.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResponseBean;

import shield.text.text.codec.codec.StringDecoder;

public class VivoThirdBannerAdWrap extends ThirdBannerAdWrap {

    public VivoThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long cacheTime) {
        // Loads directly from the bid item through the inherited doVivoAdLoad, without a new
        // request.
        doVivoAdLoad(adItemData, cacheTime);
    }

    @Override
    public void notifyAdReady() {
        if(bannerAdListener != null) {
            if(bannerAdView != null) {
                // The view is placed in a new RelativeLayout each time before it is handed to the
                // listener.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.addView(bannerAdView);
                bannerAdListener.onAdReady(relativeLayout);
            } else {
                // When no banner view was built, the listener receives a 40218 failure instead of
                // a ready call; with no listener, nothing is sent.
                bannerAdListener.onAdFailed(new VivoAdError(
                        40218, StringDecoder.decode(new byte[]{}, 142)));
            }
        }
    }

    @Override
    public void notifyFailed(@NonNull AdError error) {
        // The failure report takes its id, token, priority, code and message from the error and
        // carries no reqId, unlike a success.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false)
                .setId(error.getADID()).setToken(error.getToken()).setShowPriority(error.getShowPriority())
                .setCode(error.getErrorCode()).setError(error.getErrorMsg()));
    }

    @Override
    public void notifySuccess() {
        // The values come from the adItemData set during loading, including the request id.
        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true).setId(adItemData.getAdId())
                .setToken(adItemData.getToken()).setShowPriority(adItemData.getShowPriority()).setReqId(adItemData.getRequestID()));

    }
}
