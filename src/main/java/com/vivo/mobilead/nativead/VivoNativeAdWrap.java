/*
 * Wraps the SDK's own NativeAd and relays each of its listener events to the matching notify
 * method inherited from BaseNativeAdWrap. The NativeAd is built in the constructor with the wrap's
 * parameters, and loadAd just starts it.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import stringguard.codec.codec.decode.decode.ByteArrayStringDecoder;

public class VivoNativeAdWrap extends BaseNativeAdWrap {
    private static final String TAG = VivoNativeAdWrap.class.getSimpleName();
    /**
     * Assigned once in the constructor; loadAd still checks it before use.
     */
    private NativeAd mNativeAd;

    public VivoNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener);
        mNativeAd = new NativeAd(activity, params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> ads) {
                // The ad list is forwarded unchanged.
                notifyAdSuccess(ads);
            }

            @Override
            public void onAdShow(NativeResponse ad) {
                notifyAdShow(ad);
            }

            @Override
            public void onClick(NativeResponse ad) {
                notifyAdClick(ad);
            }

            @Override
            public void onNoAD(AdError adError) {
                // Only a non-null error is logged with its code and message, but the error is
                // forwarded to notifyAdFailure even when it is null.
                if(adError !=null){
                    VOpenLog.d(TAG,ByteArrayStringDecoder.decode(new byte[]{}, 162)+adError.getErrorCode()+ByteArrayStringDecoder.decode(new byte[]{}, 229)+adError.getErrorMsg());
                }
                notifyAdFailure(adError);
            }
        });

    }

    @Override
    public void loadAd() {
        if(mNativeAd != null){
            mNativeAd.loadAd();
        }
    }
}
