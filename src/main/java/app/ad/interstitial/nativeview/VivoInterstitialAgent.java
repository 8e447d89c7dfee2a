/*
 * Wraps the vivo unified interstitial ad for the app's AdInfo objects. load creates an SDK ad for
 * the AdInfo's code id and routes its lifecycle and media callbacks back to that AdInfo. It stores
 * the ad in ads under the AdInfo's ad id, then starts a plain or video load depending on the ad
 * type. show later finds the instance by the same id and plays it, or reports a show failure if
 * none is stored. Entries leave the map on failure, video error, close and removeAd, so each show
 * needs an earlier load for that id.
 */
package app.ad.interstitial.nativeview;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.platform.common.common.core.AdActivityHolder;
import app.ad.agent.video.log.AppLogger;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import app.ad.nativeview.state.nativeview.ShowState;
import app.agent.agent.nativeview.nativeview.Decoder;
import app.agent.agent.nativeview.nativeview.TextDecoder;

public class VivoInterstitialAgent {

    /**
     * Keyed by AdInfo.getAdId(), holding one SDK instance per id; loading the same id again
     * replaces the earlier instance.
     */
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    public void load(final AdInfo ad) {
        String id = ad.getCodeId();
        AdParams.Builder builder = new AdParams.Builder(id);
        // The SDK ad is built with the activity AdActivityHolder holds at load time, and every
        // callback below reports to the captured ad.
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(AdActivityHolder.getInstance().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                AppLogger.logAdEvent(TextDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 134));
                if (ad != null) {
                    // Readiness is reported to the AdInfo and then flagged on it; the SDK instance
                    // stays in ads so show can find it.
                    ad.onReady();
                    ad.markReady();
                }
            }

            @Override
            public void onAdShow() {
                AppLogger.logAdEvent(Decoder.decode(new byte[]{}, 61), Decoder.decode(new byte[]{}, 118));
                if (ad != null) {
                    ad.onShow();
                }
                // The show time goes into the shared static ShowState.showTime, which other code
                // can read, and is also logged.
                ShowState.showTime = ad.currentTime();
                AppLogger.logVideoEvent(Decoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 59) + ShowState.showTime);
            }

            @Override
            public void onAdClose() {
                AppLogger.logAdEvent(Decoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 152));
                // Closing goes through destroyAd, which releases, destroys and unmaps the ad, so
                // this id needs a new load before it can show again.
                if (ad != null) destroyAd(ad);
            }

            @Override
            public void onAdClick() {
                AppLogger.logAdEvent(Decoder.decode(new byte[]{}, 62), TextDecoder.decode(new byte[]{}, 105));
                if (ad != null) ad.onClick();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                AppLogger.logAdEvent(Decoder.decode(new byte[]{}, 185), Decoder.decode(new byte[]{}, 8) + vivoAdError.toString());
                if (ad != null) {
                    // The numeric error code becomes a string by concatenation, for example code 5
                    // becomes "5". The map entry is removed, so a later show for this id reports a
                    // show failure.
                    ad.onFailed(Decoder.decode(new byte[]{}, 96), "", vivoAdError.getCode()+"", vivoAdError.getMsg());
                    ads.remove(ad.getAdId());
                }
            }
        });
        interstitialAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                AppLogger.logVideoEvent(Decoder.decode(new byte[]{}, 97), Decoder.decode(new byte[]{}, 159));
            }

            @Override
            public void onVideoPlay() {
                AppLogger.logVideoEvent(Decoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 185));
            }

            @Override
            public void onVideoPause() {
                AppLogger.logVideoEvent(Decoder.decode(new byte[]{}, 243), Decoder.decode(new byte[]{}, 231));
            }

            @Override
            public void onVideoCompletion() {
                AppLogger.logVideoEvent(TextDecoder.decode(new byte[]{}, 48), Decoder.decode(new byte[]{}, 17));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                AppLogger.logVideoEvent(Decoder.decode(new byte[]{}, 22), Decoder.decode(new byte[]{}, 249) + vivoAdError.getCode() + Decoder.decode(new byte[]{}, 99) + vivoAdError.getMsg());
                if (ad != null) {
                    // A video error reports the message and marks the ad destroyed, but unlike
                    // destroyAd it does not call onRelease.
                    ad.onVideoError("", vivoAdError.getMsg());
                    ad.onDestroyed();
                    ads.remove(ad.getAdId());
                }
            }

            @Override
            public void onVideoCached() {
                AppLogger.logVideoEvent(Decoder.decode(new byte[]{}, 54), TextDecoder.decode(new byte[]{}, 47));
            }
        });
        // The instance is stored before loading starts, so callbacks from this load can remove its
        // entry.
        ads.put(ad.getAdId(), interstitialAd);

        // The type is compared with a decoded constant to choose between loadAd and loadVideoAd.
        if (TextUtils.equals(ad.getType(), TextDecoder.decode(new byte[]{}, 142))) {
            interstitialAd.loadAd();
        } else {
            interstitialAd.loadVideoAd();
        }
    }

    public void show(AdInfo ad, AdListener listener) {

        AppLogger.logVideoEvent(TextDecoder.decode(new byte[]{}, 74), Decoder.decode(new byte[]{}, 64) + ad.getAdId());

        UnifiedVivoInterstitialAd interstitialAd = ads.get(ad.getAdId());
        if (interstitialAd != null) {
            // The type chooses showAd, which needs no activity, or showVideoAd, which uses the
            // listener's activity.
            if (TextUtils.equals(ad.getType(), TextDecoder.decode(new byte[]{}, 32))) {
                interstitialAd.showAd();
            } else {
                interstitialAd.showVideoAd(listener.getActivity());
            }
        } else if (ad != null) {
            // Reached when no instance is stored for this id, because it was never loaded, failed,
            // closed or was removed.
            ad.onShowFailed(Decoder.decode(new byte[]{}, 131), Decoder.decode(new byte[]{}, 25), "", "");
        }
    }

    /**
     * Only drops the map entry, with no release or destroyed callbacks on the AdInfo.
     */
    public void removeAd(AdInfo ad) {
        if (ad != null) {
            ads.remove(ad.getAdId());
        }
    }

    /**
     * Calls onRelease and then onDestroyed on the AdInfo, and only after that drops the SDK
     * instance from the map.
     */
    public void destroyAd(AdInfo ad) {
        if (ad != null) {
            ad.onRelease();
            ad.onDestroyed();
            ads.remove(ad.getAdId());
        }
    }

}
