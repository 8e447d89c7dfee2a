/*
 * Loads and shows vivo SDK rewarded video ads, one per AdInfo record, keyed by the record's id.
 * loadAd builds the SDK ad with a listener that reports load, show, click and failure back to the
 * record, stores it and starts loading. showAd later looks the ad up by the same id, attaches a
 * media listener and shows it on the host's activity. The rewarded flag is shared by every ad:
 * showAd clears it, the SDK's reward-verify callback sets it, and onRewardClosed reads it on
 * close. So loadAd must run for a record before showAd, or showAd reports an error instead.
 */
package app.ad.vivo.base;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.ad.agent.AdListener;
import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import app.ad.nativeview.state.nativeview.ShowState;
import app.ad.agent.video.log.AppLogger;
import app.core.core.base.base.AdStrings;
import app.core.core.base.base.LogStrings;

public class VivoVideoAgent {

    /**
     * Cleared at the start of each showAd and set by onRewardVerify; onRewardClosed reads it to
     * choose between success and error.
     */
    public boolean rewarded = false;
    /**
     * Filled by loadAd and emptied by remove and onRewardClosed; a second loadAd with the same id
     * replaces the earlier entry.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> rewardAds = new SparseArray<>();

    /**
     * Static so the anonymous listener can set the flag on the enclosing agent; it returns the
     * stored value so the call can serve as an expression.
     */
    public static boolean setRewarded(VivoVideoAgent agent, boolean value) {
        agent.rewarded = value;
        return value;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void loadAd(final AdInfo record) {
        AdParams.Builder builder = new AdParams.Builder(record.getCodeId());

        // The SDK ad gets the application context here; an activity is only supplied later, in
        // showAd.
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AdActivityHolder.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {

            @Override
            public void onAdReady() {
                AppLogger.log(AdStrings.decrypt(new byte[]{}, 152), LogStrings.decrypt(new byte[]{}, 139) + record.getId());
                // The record is marked loaded before the load is reported.
                record.onLoaded();
                record.reportLoaded();
            }

            @Override
            public void onAdShow() {
                AppLogger.log(LogStrings.decrypt(new byte[]{}, 225), AdStrings.decrypt(new byte[]{}, 99));
                record.recordShow();
                // Each show overwrites the static ShowState.ad with an ad object built from this
                // record, so other code can see which ad is on screen.
                ShowState.ad = record.createAd();
                AppLogger.trace(AdStrings.decrypt(new byte[]{}, 51), AdStrings.decrypt(new byte[]{}, 27) + ShowState.ad);
            }

            //广告点击
            @Override
            public void onAdClick() {
                AppLogger.log(AdStrings.decrypt(new byte[]{}, 209), AdStrings.decrypt(new byte[]{}, 243));
                record.recordClick();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                AppLogger.log(LogStrings.decrypt(new byte[]{}, 97), LogStrings.decrypt(new byte[]{}, 78) + error.getCode() + AdStrings.decrypt(new byte[]{}, 79) + error.getMsg());
                // On a load failure the ad stays in rewardAds until remove or onRewardClosed drops
                // it.
                record.reportLoadError(LogStrings.decrypt(new byte[]{}, 118), "", error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdClose() {
                AppLogger.log(AdStrings.decrypt(new byte[]{}, 178), AdStrings.decrypt(new byte[]{}, 79));
                // The outcome is settled on close, because the reward callback may or may not have
                // fired before it.
                onRewardClosed(record);
            }

            @Override
            public void onRewardVerify() {
                // Example: verify then close gives rewarded true and reportSuccess; close without
                // verify gives reportError.
                VivoVideoAgent.setRewarded(VivoVideoAgent.this, true);
            }

        });
        // The ad is stored under the record id before loading starts, so showAd can find it by
        // that id.
        rewardAds.put(record.getId(), ad);

        ad.loadAd();
    }

    public void remove(AdInfo record) {
        rewardAds.remove(record.getId());
    }

    /**
     * Reports the reward outcome of a finished show, then frees the record and its stored ad.
     */
    public void onRewardClosed(AdInfo record) {
        if (rewarded) {
            record.reportSuccess();
        } else {
            record.reportError(LogStrings.decrypt(new byte[]{}, 108), AdStrings.decrypt(new byte[]{}, 237), "", "");
        }
        // Release and removal run on both branches, so the record is freed whether or not the
        // reward was earned.
        record.release();
        rewardAds.remove(record.getId());
    }

    public void showAd(final AdInfo record, AdListener host) {
        // Resets the flag so a reward from an earlier show cannot count for this one.
        rewarded = false;

        AppLogger.trace(AdStrings.decrypt(new byte[]{}, 116), AdStrings.decrypt(new byte[]{}, 78) + record.getId());

        UnifiedVivoRewardVideoAd ad = rewardAds.get(record.getId());
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    AppLogger.log(AdStrings.decrypt(new byte[]{}, 249), LogStrings.decrypt(new byte[]{}, 95));
                }

                @Override
                public void onVideoPlay() {
                    AppLogger.log(AdStrings.decrypt(new byte[]{}, 205), AdStrings.decrypt(new byte[]{}, 9));
                }

                @Override
                public void onVideoPause() {
                    AppLogger.log(AdStrings.decrypt(new byte[]{}, 96), LogStrings.decrypt(new byte[]{}, 51));
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    AppLogger.log(LogStrings.decrypt(new byte[]{}, 77), LogStrings.decrypt(new byte[]{}, 202) + vivoAdError.toString());
                    record.reportError(AdStrings.decrypt(new byte[]{}, 183), "", vivoAdError.getCode() + LogStrings.decrypt(new byte[]{}, 252), vivoAdError.getMsg());
                    // A playback error releases the record, but the ad stays in rewardAds.
                    record.release();
                }

                @Override
                public void onVideoCompletion() {
                    AppLogger.log(LogStrings.decrypt(new byte[]{}, 145), AdStrings.decrypt(new byte[]{}, 20));
                    AppLogger.log(AdStrings.decrypt(new byte[]{}, 58), LogStrings.decrypt(new byte[]{}, 183) + record.getId());
                }

                @Override
                public void onVideoCached() {

                }
            });
            // The SDK shows the ad on the host's activity, not on the application context used at
            // load time.
            ad.showAd(host.getActivity());
        } else {
            // With no stored ad for this id, the record is reported as an error and released
            // without showing anything.
            record.reportError(AdStrings.decrypt(new byte[]{}, 123), AdStrings.decrypt(new byte[]{}, 60), "", "");
            record.release();
        }


    }

    /**
     * Always false, whatever rewardAds holds.
     */
    public boolean isLoaded() {
        return false;
    }

    // the reward video plays in its own activity, so the game's back key is not taken here
    public boolean onBackPressed() {
        return false;
    }

}
