// Stand-in for the GDT ad SDK's splash ad (the SDK is not bundled; no registry serves it). Loads nothing: every load ends in onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay, Map<String, String> extras, String token) {
        this(activity, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, null));
        }
    }

    /**
     * Shows nothing here; the SDK puts the ad into container.
     */
    public void showAd(ViewGroup container) {
    }
}
