// Stand-in for the GDT ad SDK's banner view (the SDK is not bundled; no registry serves it). Loads nothing: every load ends in onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> extras, String token) {
        this(activity, posId, listener);
    }

    /**
     * Ignored here; the SDK refreshes the banner at this interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, null));
        }
    }

    public void destroy() {
        listener = null;
    }
}
