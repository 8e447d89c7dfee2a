/*
 * Passes load, media listener and show calls on to a single UnionRewardVideoAdWrap that is built
 * in the constructor. The wrap receives the app's listener wrapped in a
 * SafeUnifiedVivoRewardVideoAdListener, not the raw listener.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Public front end of the reward video ad; the work is done by {@link UnionRewardVideoAdWrap}. */
public class UnifiedVivoRewardVideoAd {
    private final UnionRewardVideoAdWrap adWrap;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        adWrap = new UnionRewardVideoAdWrap(context, adParams, new SafeUnifiedVivoRewardVideoAdListener(listener));
    }

    public void loadAd() {
        adWrap.loadAd();
    }

    public void setMediaListener(MediaListener mediaListener) {
        adWrap.setMediaListener(mediaListener);
    }

    public void showAd(Activity activity) {
        adWrap.showAd(activity);
    }
}
