package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** Express view handed to the media for a TT express ad: holds the SDK's rendered view and frees the ad on destroy (the ids are reported by the wrap). */
public class TTNativeExpressView extends VivoNativeExpressView {
    private TTNativeExpressAd expressAd;

    public TTNativeExpressView(Context context, TTNativeExpressAd expressAd, String token, String reqId, String posId, boolean bidding) {
        super(context);
        this.expressAd = expressAd;
        // A null ad or a null rendered view leaves this view empty.
        View adView = expressAd == null ? null : expressAd.getExpressAdView();
        if (adView != null) {
            // A view can have only one parent, so it is taken out of any earlier one before it is
            // added here.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void destroy() {
        removeAllViews();
        if (expressAd != null) {
            expressAd.destroy();
            // Set to null, so calling destroy again does nothing.
            expressAd = null;
        }
    }
}
