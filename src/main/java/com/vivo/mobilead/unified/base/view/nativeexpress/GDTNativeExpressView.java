package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** Express view handed to the media for a GDT express ad: holds the SDK's rendered view and frees it on destroy. */
public class GDTNativeExpressView extends VivoNativeExpressView {
    private NativeExpressADView adView;

    public GDTNativeExpressView(Context context, NativeExpressADView adView, String token, String reqId, String posId, boolean bidding) {
        super(context);
        this.adView = adView;
        if (adView != null) {
            // A view can have only one parent, and addView throws if it still has one, so it is
            // removed from any earlier parent first.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void destroy() {
        // The SDK view is taken out of this layout before it is destroyed.
        removeAllViews();
        if (adView != null) {
            adView.destroy();
            // Set to null, so a second destroy does nothing.
            adView = null;
        }
    }
}
