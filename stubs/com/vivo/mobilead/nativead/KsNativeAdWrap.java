// Stand-in for the ad SDK's bridge to the Kuaishou self-rendered ads (that network's SDK is not bundled): it loads nothing and reports no ad.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserField;

public class KsNativeAdWrap extends ThirdNativeAdWrap {
    public KsNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener, ParserField.MediaSource.KS);
    }

    @Override
    public void loadAd() {
        notifyAdFailure(new AdError(402130, "no ad source bundled", reqId, null));
    }

    @Override
    public void handleBidResponse(ADItemData itemData) {
        loadAd();
    }
}
