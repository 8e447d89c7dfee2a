/*
 * Shows a rewarded video through the base wrapper and turns any Exception thrown while showing
 * into an onAdFailed callback, so the caller receives a failure event instead of an exception.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import protect.codec.codec.strings.strings.ByteArrayStringDecoder;

public class RewardVideoAdWrap extends BaseRewardVideoAdWrap {

    public RewardVideoAdWrap(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        super(context, adParams);
        rewardVideoAdListener = adListener;
    }

    @Override
    public void showAd(Activity activity) {
        try {
            super.showAd(activity);
        } catch (Exception e) {
            // The shared playing flag is cleared before the listener is told, so it does not stay
            // set after a show that failed.
            RequestLimit.from().setPlaying(false);
            if (rewardVideoAdListener !=null){
                rewardVideoAdListener.onAdFailed(new VivoAdError(402129,
                        ByteArrayStringDecoder.decode(new byte[]{}, 193)));
            }
        }
    }
}
