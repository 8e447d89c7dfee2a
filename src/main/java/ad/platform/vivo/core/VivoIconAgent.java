/*
 * Floating-icon ads: loadIconAD builds a platform ad on the held activity, keyed by the request
 * id, and starts loading it. The platform callbacks mark the AdInfo as ready, shown, clicked,
 * failed or closed. openIconAd shows a loaded entry, and closeIconAd or onDestroy destroys entries
 * and drops them from the map.
 */
package ad.platform.vivo.core;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import app.ad.agent.video.log.AppLogger;

/** Floating icon ads: loaded ahead, shown over the activity when opened, destroyed when closed. */
public class VivoIconAgent {
    private static final String TAG = "VivoIconAgent";
    /**
     * Loaded or loading icon ads, keyed by AdInfo.getId(); each entry is removed when it fails,
     * closes or is cleared.
     */
    private final SparseArray<UnifiedVivoFloatIconAd> iconAds = new SparseArray<>();

    public void loadIconAD(final AdInfo adInfo) {
        Activity activity = AdActivityHolder.getInstance().getActivity();
        // With no held activity, the request fails at once and no platform ad is created.
        if (activity == null) {
            adInfo.onFailed("icon", "no activity", "", "");
            return;
        }
        AdParams.Builder builder = new AdParams.Builder(adInfo.getPosId());
        UnifiedVivoFloatIconAd iconAd = new UnifiedVivoFloatIconAd(activity, builder.build(), new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                AppLogger.i(TAG, "icon ready " + adInfo.toLogString());
                adInfo.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                AppLogger.i(TAG, "icon failed " + error);
                adInfo.onFailed("icon", "", error.getCode() + "", error.getMsg());
                // A failed load is removed from the map without destroy being called on it.
                iconAds.remove(adInfo.getId());
            }

            @Override
            public void onAdClick() {
                adInfo.onClick();
            }

            @Override
            public void onAdShow() {
                adInfo.onShow();
            }

            @Override
            public void onAdClose() {
                closeIconAd(adInfo);
            }
        });
        // Stored before loadAd, so a callback fired during loading can still find and remove its
        // entry.
        iconAds.put(adInfo.getId(), iconAd);
        iconAd.loadAd();
    }

    public void openIconAd(AdInfo adInfo, AdListener listener) {
        UnifiedVivoFloatIconAd iconAd = iconAds.get(adInfo.getId());
        // A listener's activity takes priority; without a listener, the held activity is used.
        Activity activity = listener != null ? listener.getActivity() : AdActivityHolder.getInstance().getActivity();
        if (iconAd == null || activity == null) {
            adInfo.onShowFailed("icon", "not loaded", "", "");
            return;
        }
        iconAd.showAd(activity);
    }

    public void closeIconAd(AdInfo adInfo) {
        // Destroys and removes the platform ad first, then marks the AdInfo closed and notifies
        // its listener once.
        clearTimeOutAd(adInfo);
        adInfo.onDestroyed();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        UnifiedVivoFloatIconAd iconAd = iconAds.get(adInfo.getId());
        if (iconAd != null) {
            iconAd.destroy();
        }
        iconAds.remove(adInfo.getId());
    }

    public void onDestroy() {
        // Destroys every remaining icon ad; nothing here tells their AdInfo listeners.
        for (int i = 0; i < iconAds.size(); i++) {
            iconAds.valueAt(i).destroy();
        }
        iconAds.clear();
    }
}
