/*
 * Adapts the SDK's own NativeAd to the union wrap. Every NativeAd callback is forwarded to this
 * wrap's notify methods, so load and failure results pass through ThirdNativeAdWrap's union
 * handling. An ad is obtained in one of two ways: loadAd asks NativeAd to make a request, and
 * handleBidResponse gives NativeAd an item already won in bidding.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAd;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.parser.ParserField;

import java.util.Collections;
import java.util.List;

/** The SDK's own source of a union native request: loads through {@link NativeAd} and passes shows and clicks on. */
public class EVivoNativeAdWrap extends ThirdNativeAdWrap {
    private final NativeAd mNativeAd;

    public EVivoNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener, ParserField.MediaSource.VIVO);
        // NativeAd gets the caller's activity and params but not the caller's listener, so its
        // results reach the caller only through this wrap.
        mNativeAd = new NativeAd(activity, params, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> ads) {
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
                notifyAdFailure(adError);
            }
        });
    }

    @Override
    public void loadAd() {
        mNativeAd.loadAd();
    }

    @Override
    public void handleBidResponse(ADItemData itemData) {
        // adItemData and token are set before NativeAd gets the item, because notifyAdSuccess
        // reads both when it reports the load to the union.
        adItemData = itemData;
        if (itemData != null) {
            token = itemData.getToken();
        }
        // A null item is passed on as null, not as a list holding null.
        mNativeAd.handleVivoResponse(itemData == null ? null : Collections.singletonList(itemData));
    }
}
