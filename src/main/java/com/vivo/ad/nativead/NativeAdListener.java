package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/** Receives the result of a native (self-rendered) ad request and the shows and clicks of its ads. */
public interface NativeAdListener {
    /**
     * From NativeAd the list always holds at least one response; an empty result arrives through
     * onNoAD.
     */
    void onADLoaded(List<NativeResponse> list);

    void onNoAD(AdError adError);

    void onClick(NativeResponse nativeResponse);

    void onAdShow(NativeResponse nativeResponse);
}
