/*
 * Shows banner ads through the UnifiedVivoBannerAd SDK and tracks them by AdInfo id. openBanner
 * builds and stores the SDK ad, then starts loading it. The SDK callbacks store the delivered
 * view, adjust its inner layout, and pass it to the listener to attach, then forward show, click,
 * failure and close events to the AdInfo. Two SparseArrays keyed by ad id hold the shared state,
 * one for SDK ad objects and one for attached views, plus one showing flag. closeBanner only drops
 * the view, while clearTimeOutAd also destroys the SDK object.
 */
package app.ad.nativeview.agent;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import app.ad.agent.AdListener;
import ad.platform.core.common.AdInfo;
import app.ad.agent.video.log.AppLogger;
import app.ad.core.agent.nativeview.BannerViewHelper;
import app.core.core.agent.agent.StringCipher;
import app.core.core.agent.agent.TextCipher;

public class VivoBannerAgent {
    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * SDK ad objects by ad id, added in openBanner before loading starts and removed only by
     * clearTimeOutAd.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Views from onAdReady by ad id; closeBanner and onAdClose use an entry here to tell that a
     * view is on screen.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    /**
     * One flag for the whole agent, not one per id: it is set by any onAdShow and cleared by any
     * closeBanner.
     */
    private boolean isBannerShowing;

    /**
     * Acts on the view only when one is stored for this id, but clears the showing flag in every
     * case. The SDK object stays in mBannerSparseArray, so clearTimeOutAd can still destroy it
     * later.
     */
    public void closeBanner(final AdInfo ad) {
        if(bannerSparseArray.get(ad.getId())!=null)
        {
            View bannerView = bannerSparseArray.get(ad.getId());
            // The entry is removed before the view is detached, so a repeated onAdClose for this
            // id finds no view and does not close twice.
            bannerSparseArray.remove(ad.getId());
            BannerViewHelper.removeView(bannerView);
            if (ad != null) {
                ad.notifyClose();
            }

        }
        isBannerShowing = false;
    }

    /**
     * 清除过期广告
     */
    public void clearTimeOutAd(AdInfo ad) {
        // Destroys the SDK ad and detaches its view without calling notifyClose;
        // SparseArray.remove on an absent id does nothing, so this can run on an id that never
        // loaded.
        int id = ad.getId();
        UnifiedVivoBannerAd bannerAd = mBannerSparseArray.get(id);
        if(bannerAd!=null)
            bannerAd.destroy();
        View bannerView = bannerSparseArray.get(id);

        if (bannerView != null) {
            BannerViewHelper.removeView(bannerView);
        }
        mBannerSparseArray.remove(id);
        bannerSparseArray.remove(id);
    }

    public void openOfferWall(AdInfo ad) {

    }

    public void loadOfferWall(AdInfo ad) {

    }

    /**
     * Only prepares the AdInfo; the SDK request itself is made in openBanner.
     */
    public void loadBanner(AdInfo ad) {
        ad.initialize();
        ad.load();
    }

    public void openBanner(final AdInfo ad, final AdListener listener) {
        AdParams.Builder builder = new AdParams.Builder(ad.getPosId());
        // The SDK reloads the banner every 30 seconds while it stays on screen.
        builder.setRefreshIntervalSeconds(30);
        final UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(listener.getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(final View view) {
                AppLogger.log(TextCipher.decode(new byte[]{}, 220), TextCipher.decode(new byte[]{}, 115));

                // Stored before the listener check, so closeBanner can find the view even when no
                // listener is present.
                bannerSparseArray.put(ad.getId(), view);
                ad.markShown();
                if (listener != null) {
                    try {
                        // Let the nested banner layouts wrap their content and pin the inner row to the bottom
                        if (view instanceof RelativeLayout) {
                            RelativeLayout relativeLayout = (RelativeLayout) view;
                            // The casts expect a RelativeLayout holding three nested FrameLayouts.
                            // Any other shape throws, and the catch below still lets the view be
                            // attached with its original inner layout.
                            FrameLayout contLayout = (FrameLayout) relativeLayout.getChildAt(0);
                            FrameLayout topLayout = (FrameLayout) contLayout.getChildAt(0);
                            FrameLayout englishContLayout = (FrameLayout) topLayout.getChildAt(0);
                            LinearLayout lastUnderLayout = null;
                            if (englishContLayout.getChildAt(0) instanceof LinearLayout) {
                                lastUnderLayout = (LinearLayout) englishContLayout.getChildAt(0);
                            }
                            // The height and padding changes run only when the innermost child is
                            // a LinearLayout.
                            if (lastUnderLayout instanceof LinearLayout) {
                                FrameLayout.LayoutParams lastUnderParam = (FrameLayout.LayoutParams) lastUnderLayout.getLayoutParams();
                                contLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                topLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                englishContLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                englishContLayout.setPadding(englishContLayout.getPaddingLeft(), englishContLayout.getPaddingTop(), englishContLayout.getPaddingRight(), 0);
                                lastUnderParam.gravity = Gravity.BOTTOM;
                                lastUnderParam.bottomMargin = 0;
                                // The outer container's bottom padding is cleared and the inner
                                // row gets a 10 pixel bottom padding instead, so the row sits at
                                // the very bottom.
                                lastUnderLayout.setPadding(lastUnderLayout.getPaddingLeft(), lastUnderLayout.getPaddingTop(), lastUnderLayout.getPaddingRight(), 10);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Sizes the whole banner to its content and puts it at the bottom center of a
                    // FrameLayout parent.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);
                    listener.attach(view, StringCipher.decode(new byte[]{}, 110));

                }
            }

            @Override
            public void onAdShow() {
                AppLogger.log(StringCipher.decode(new byte[]{}, 78), StringCipher.decode(new byte[]{}, 227));
                // onAdClose checks this flag, so a close that comes before any show is ignored.
                isBannerShowing = true;
                if (ad != null) {
                    ad.notifyShow();
                    ad.report();
                }
            }

            @Override
            public void onAdClick() {
                AppLogger.log(StringCipher.decode(new byte[]{}, 98), StringCipher.decode(new byte[]{}, 183));
                if (ad != null) {
                    ad.notifyClick();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                AppLogger.log(StringCipher.decode(new byte[]{}, 167), TextCipher.decode(new byte[]{}, 175) + vivoAdError);
                if (ad != null) {
                    // The numeric error code is turned into a string by concatenation, so code 402
                    // becomes "402".
                    ad.notifyFailed(StringCipher.decode(new byte[]{}, 207), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClose() {
                AppLogger.log(StringCipher.decode(new byte[]{}, 4), TextCipher.decode(new byte[]{}, 101));
                // Closes only when a view is stored for this id and a show has been reported.
                if (bannerSparseArray.get(ad.getId()) != null && isBannerShowing) {
                    closeBanner(ad);
                }
            }
        });
        // Stored before loadAd, so clearTimeOutAd can destroy the ad even when no callback ever
        // arrives.
        mBannerSparseArray.put(ad.getId(),bannerAd);
        bannerAd.loadAd();
    }
}
