/*
 * Each call is handed to one UnionInterstitialAdWrap created in the constructor. Before that, the
 * app's listener is wrapped in SafeUnifiedVivoInterstitialAdListener. Besides the plain load and
 * show, there are separate video load and show calls, plus a media listener for video events.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Public front end of the interstitial ad (image or video); the work is done by {@link UnionInterstitialAdWrap}. */
public class UnifiedVivoInterstitialAd {
    private final UnionInterstitialAdWrap adWrap;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        adWrap = new UnionInterstitialAdWrap(activity, adParams, new SafeUnifiedVivoInterstitialAdListener(listener));
    }

    public void loadAd() {
        adWrap.loadAd();
    }

    public void loadVideoAd() {
        adWrap.loadVideoAd();
    }

    public void setMediaListener(MediaListener mediaListener) {
        adWrap.setMediaListener(mediaListener);
    }

    public void showAd() {
        adWrap.showAd();
    }

    public void showVideoAd(Activity activity) {
        adWrap.showVideoAd(activity);
    }
}
