// Stand-in for the GDT ad SDK's interstitial ad (the SDK is not bundled; no registry serves it). Loads nothing: every load ends in onNoAD.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extras, String token) {
        this(activity, posId, listener);
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    /**
     * Fails at once on the calling thread with code -1, where the GDT SDK would fetch an ad over
     * the network.
     */
    public void loadAD() {
        noAd();
    }

    public void loadFullScreenAD() {
        noAd();
    }

    private void noAd() {
        if (listener != null) {
            listener.onNoAD(new AdError(-1, null));
        }
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void close() {
    }

    public void destroy() {
        listener = null;
    }
}
