/*
 * Splash ads: loadSplash sets the listener, creates the platform ad for the placement and starts
 * loading it. When the ad is ready, its view is laid full-size over the activity's content frame
 * and recorded. A skip or timeout calls close, which removes the view, destroys the ad and reports
 * the close. Both maps are keyed by AdInfo.getId().
 */
package ad.platform.vivo.core;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.platform.common.common.core.AdActivityHolder;
import ad.platform.core.common.AdInfo;
import app.ad.agent.AdListener;
import app.ad.agent.video.log.AppLogger;

/** Splash ads: loads one for a placement, lays its view over the activity, and removes it when skipped or over. */
public class VivoSplashAgent {
    private static final String TAG = "VivoSplashAgent";
    /**
     * Platform splash ads still loading or on screen.
     */
    private final SparseArray<UnifiedVivoSplashAd> splashAds = new SparseArray<>();
    /**
     * Views actually added to the content frame; an ad whose view was never added has no entry
     * here.
     */
    private final SparseArray<View> splashViews = new SparseArray<>();

    public void loadSplash(String posId, final AdInfo adInfo, final AdListener listener) {
        final Activity activity = listener != null ? listener.getActivity() : AdActivityHolder.getInstance().getActivity();
        // A missing activity or placement fails the request before a listener is set or an ad is
        // created.
        if (activity == null || posId == null) {
            adInfo.onFailed("splash", "no activity or placement", "", "");
            return;
        }
        if (listener != null) {
            // A null listener leaves any listener the AdInfo already had.
            adInfo.setAdListener(listener);
        }
        AdParams.Builder builder = new AdParams.Builder(posId);
        UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(activity, builder.build(), new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View adView) {
                AppLogger.i(TAG, "splash ready " + adInfo.toLogString());
                adInfo.onReady();
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (content != null && adView != null) {
                    // A view may have only one parent, and addView throws IllegalStateException
                    // otherwise, so the view is first taken from its old parent.
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    content.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Recorded only when it was added, so clearTimeOutAd removes only views this
                    // agent placed.
                    splashViews.put(adInfo.getId(), adView);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                AppLogger.i(TAG, "splash failed " + error);
                adInfo.onFailed("splash", "", error.getCode() + "", error.getMsg());
                // Destroys and forgets the ad after the listener has heard of the failure.
                clearTimeOutAd(adInfo);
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
            public void onAdSkip() {
                // A skip and the end of the countdown both close the splash in the same way.
                close(adInfo);
            }

            @Override
            public void onAdTimeOver() {
                close(adInfo);
            }
        });
        // Stored before loadAd, so a failure reported during loading can find and destroy it.
        splashAds.put(adInfo.getId(), splashAd);
        splashAd.loadAd();
    }

    private void close(AdInfo adInfo) {
        clearTimeOutAd(adInfo);
        adInfo.onDestroyed();
    }

    public void clearTimeOutAd(AdInfo adInfo) {
        // Removes the view, then destroys and forgets the ad; unlike close, it does not notify the
        // listener.
        int id = adInfo.getId();
        View view = splashViews.get(id);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        splashViews.remove(id);
        UnifiedVivoSplashAd splashAd = splashAds.get(id);
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAds.remove(id);
    }

    // the splash view counts its own time; nothing to hold while the activity is away
    public void onPause() {
    }

    public void onResume() {
    }
}
