// Stand-in for the GDT ad SDK's reward video ad (the SDK is not bundled; no registry serves it). Loads nothing: every load ends in onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener, volumeOn);
    }

    public void loadAD() {
        if (listener != null) {
            listener.onError(new AdError(-1, null));
        }
    }

    public boolean hasShown() {
        return false;
    }

    /**
     * Always 0 here; the SDK gives the loaded ad's expiry time.
     */
    public long getExpireTimestamp() {
        return 0;
    }

    public void showAD(Activity activity) {
    }
}
