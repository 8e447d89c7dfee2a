/*
 * Runs the GDT SDK's splash as one source of a union splash load. loadAd or handleBidResponse
 * creates a SplashAD and only fetches it, and the shared splashADListener reports the load result
 * to the union through notifyExtend. notifyAdReady shows the fetched ad in splashView once this
 * source is picked, after which exposure, click and dismiss events go to splashAdListener when one
 * is set. A bid without integration bidding info, or a load that throws, is reported to the union
 * as a failure with code 402116.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ResponseBean;

/** The GDT source of a union splash load: fetches the GDT splash and shows it in {@link #splashView} once picked. */
public class GDTThirdSplashAdWrap extends ThirdSplashAdWrap {
    private SplashAD splashAD;

    public GDTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long cpm) {
        // A bid response is usable only with integration bidding info, whose load param becomes
        // the bid token passed to GDT.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setSuccess(false));
            return;
        }
        isBidding = true;
        loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bid) {
        try {
            Long timeout = PositionHelper.getTimeout(2);
            // A null timeout gives a fetch delay of 0; otherwise the long is narrowed to an int,
            // so 3000L becomes 3000.
            int fetchDelay = timeout == null ? 0 : timeout.intValue();
            // A null or empty bid, which is the plain loadAd path, uses the constructor without a
            // bid token.
            if (TextUtils.isEmpty(bid)) {
                splashAD = new SplashAD(activity, adParams.getPositionId(), splashADListener, fetchDelay);
            } else {
                splashAD = new SplashAD(activity, adParams.getPositionId(), splashADListener, fetchDelay, null, bid);
            }
            // fetchAdOnly loads without showing; the show waits until notifyAdReady has a
            // container to show it in.
            splashAD.fetchAdOnly();
        } catch (Exception e) {
            // Any exception while creating or fetching is still reported to the union, so the
            // union gets a result for this source.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setSuccess(false));
        }
    }

    @Override
    public void notifyAdReady() {
        // showAd runs only when both the fetched ad and the container exist, while
        // super.notifyAdReady is called either way.
        if (splashAD != null && splashView != null) {
            splashAD.showAd(splashView);
        }
        super.notifyAdReady();
    }

    private final SplashADListener splashADListener = new SplashADListener() {
        @Override
        public void onADLoaded(long expireTimestamp) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
        }

        @Override
        public void onNoAD(AdError adError) {
            // Once an app listener is set, a no-ad result goes to the app and the union is not
            // told; before that, only the union hears it. A null error maps to 402116, and any
            // other error has its GDT code converted by Error.gdtCodeConvert.
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new com.vivo.mobilead.unified.base.VivoAdError(
                        adError == null ? 402116 : Error.gdtCodeConvert(adError.getErrorCode()),
                        adError == null ? null : adError.getErrorMsg()));
                return;
            }
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT)
                    .setCode(adError == null ? 402116 : Error.gdtCodeConvert(adError.getErrorCode()))
                    .setError(adError == null ? null : adError.getErrorMsg())
                    .setSuccess(false));
        }

        @Override
        public void onADPresent() {
        }

        @Override
        public void onADExposure() {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADDismissed() {
            // GDT's dismiss is passed to the app as a skip.
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }
    };

    @Override
    public void destroy() {
        super.destroy();
        splashAD = null;
    }
}
