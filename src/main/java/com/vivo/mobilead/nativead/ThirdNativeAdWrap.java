package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

/**
 * A native ad wrap of one ad source inside a union (waterfall or bidding) request: it reports its load result to
 * the union's picker and keeps its ads until the union names it the winner ({@code notifyAdSuccess(null)}).
 */
public abstract class ThirdNativeAdWrap extends BaseNativeAdWrap {
    private final Integer mediaSource;
    private IExtendCallback extendCallback;
    private List<NativeResponse> loadedAds;

    public ThirdNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener listener, Integer mediaSource) {
        super(activity, params, listener);
        this.mediaSource = mediaSource;
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    /** Loads the ad this source won in server bidding. */
    public abstract void handleBidResponse(ADItemData itemData);

    /**
     * There are three cases. Null means the union picked this source, so the ads kept earlier go
     * to the app. With no union callback, the ads go straight to the app. Otherwise the ads are
     * kept, and only a success report goes to the union.
     */
    @Override
    public void notifyAdSuccess(List<NativeResponse> ads) {
        if (ads == null) {
            // loadedAds is still null here if this source never loaded through the union path.
            super.notifyAdSuccess(loadedAds);
            return;
        }
        if (extendCallback == null) {
            super.notifyAdSuccess(ads);
            return;
        }
        loadedAds = ads;
        extendCallback.onAdLoad(new ResponseBean().setMediaSource(mediaSource).setSuccess(true)
                .setReqId(reqId).setToken(token).setId(adItemData == null ? null : adItemData.getAdId()));
    }

    @Override
    public void notifyAdFailure(AdError adError) {
        // Failures reach the app directly only when there is no union callback. Otherwise they
        // become a report with success set to false.
        if (extendCallback == null) {
            super.notifyAdFailure(adError);
            return;
        }
        ResponseBean bean = new ResponseBean().setMediaSource(mediaSource).setSuccess(false).setReqId(reqId);
        // A null error still yields a report, just without a code, message or token.
        if (adError != null) {
            bean.setCode(adError.getErrorCode()).setError(adError.getErrorMsg()).setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority());
        }
        extendCallback.onAdLoad(bean);
    }
}
