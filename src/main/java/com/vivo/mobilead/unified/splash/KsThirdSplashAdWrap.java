/*
 * Loads a splash ad through the KsAdSDK library and plugs it into the ThirdSplashAdWrap flow. A
 * plain load goes through loadAd and a bidding load goes through handleBidResponse, and both end
 * in loadAdWithBid. That method asks the SDK load manager for an ad and gets the answer
 * asynchronously in screenAdListener. On success the ad view goes into splashView, and
 * screenAdInteractionListener relays display events to splashAdListener. Every outcome is passed
 * up through notifyExtend and logged through ReportUtil, using the inherited vivoPosID, reqId,
 * token, puuid, showTime and isBidding. KSAdManagerHolder must be initialised before any load.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

// Messages and report keys are kept encoded and decoded at runtime by these helpers.
import stringguard.runtime.core.decode.lookup.StringLookupAlt;
import stringguard.runtime.core.decode.lookup.StringLookup;

public class KsThirdSplashAdWrap extends ThirdSplashAdWrap {

    public KsThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }


    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void handleBidResponse(ADItemData adItemData, long showTime) {
        // Without bidding info there is no load parameter, so the result is a failure and no
        // request is sent.
        if (adItemData == null || adItemData.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringLookupAlt.decode(new byte[]{}, 150))
                    .setSuccess(false));
            return;
        }
        try {
            // This is set before loading so that the request, response, click and show reports all
            // carry the bidding flag.
            isBidding = true;
            // The bidding load parameter is passed through unchanged as the scene's bidResponseV2.
            String bidResponseV2 = adItemData.getIntegrationBiddingInfo().getLoadParam();
            loadAdWithBid(bidResponseV2);
        } catch (Exception e) {
            // Any exception while reading the bid data becomes a failed result.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringLookupAlt.decode(new byte[]{}, 48))
                    .setSuccess(false));
        }
    }


    @Override
    public void loadAd() {
        // A plain load passes null as the bid response when the scene is built.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidResponseV2) {
        // If the SDK is not initialised, the load fails before any request report is sent.
        if (!KSAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringLookup.decode(new byte[]{}, 213))
                    .setSuccess(false));
            return;
        }
        try {
            // The request is reported before loading starts, and the FPSetting value falls back to
            // 1 when it is absent.
            ReportUtil.reportThirdAdRequest(vivoPosID, reqId, StringLookupAlt.decode(new byte[]{}, 171), 1, 1, 1, ParserField.MediaSource.KS.intValue(), 1, FPSetting.getInstance().getInt(StringLookup.decode(new byte[]{}, 138),
                    1), isBidding);
            // A non-numeric position id throws NumberFormatException here, and the catch below
            // turns it into a failed result.
            long posId = Long.parseLong(vivoPosID);
            KsScene scene = new KsScene.Builder(posId).setBidResponseV2(bidResponseV2).build();
            // The result arrives later on screenAdListener, not as a return value.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, screenAdListener);
        } catch (Exception e) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.KS).setCode(402130).setError(StringLookup.decode(new byte[]{}, 69))
                    .setSuccess(false));
        }

    }

    /**
     * This listener is only called after a load, so the interaction listener it uses is already
     * set by then.
     */
    private KsLoadManager.SplashScreenAdListener screenAdListener = new KsLoadManager.SplashScreenAdListener() {
        @Override
        public void onRequestResult(int adNumber) {

        }

        @Override
        public void onError(int code, String msg) {
            // The failure result gets the code converted by kwaiCodeConvert, while the report
            // keeps the raw SDK code.
            notifyExtend(new ResponseBean().setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(code)).setError(msg).setMediaSource(ParserField.MediaSource.KS));
            ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringLookupAlt.decode(new byte[]{}, 161), token, 1, 1, 2, code, msg,
                    ParserField.MediaSource.KS, isBidding);
        }

        @Override
        public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
            // A null ad is reported as a failure with response status 2, the same as the other
            // failure paths.
            if (ksSplashScreenAd == null) {
                notifyExtend(new ResponseBean().setSuccess(false).setCode(402130).setError(StringLookupAlt.decode(new byte[]{}, 21)).setMediaSource(ParserField.MediaSource.KS));
                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringLookup.decode(new byte[]{}, 36), token, 1, 1, 2, 402130, StringLookupAlt.decode(new byte[]{}, 211),
                        ParserField.MediaSource.KS, isBidding);
                return;
            }

            try {
                // Passing screenAdInteractionListener here is what routes click, show and skip
                // events to splashAdListener.
                View view = ksSplashScreenAd.getView(activity, screenAdInteractionListener);
                if (view == null) {
                    notifyExtend(new ResponseBean().setSuccess(false).setCode(402130).setError(StringLookupAlt.decode(new byte[]{}, 44)).setMediaSource(ParserField.MediaSource.KS));
                    ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringLookup.decode(new byte[]{}, 224), token, 1, 1, 2, 402130, StringLookup.decode(new byte[]{}, 219),
                            ParserField.MediaSource.KS, isBidding);
                    return;
                }
                // The view is attached before success is announced, so the caller can show
                // splashView as soon as it is told.
                splashView.addView(view);
                notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(ParserField.MediaSource.KS));
                // A success report passes status 1, where failures pass 2 with a code and a
                // message.
                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringLookup.decode(new byte[]{}, 253), token, 1, 1, 1, -10000, "", ParserField.MediaSource.KS, isBidding);
            } catch (Exception e) {
                // Exceptions from getView or addView end the load as a failure instead of reaching
                // the SDK callback thread.
                notifyExtend(new ResponseBean().setSuccess(false).setCode(402130).setError(StringLookup.decode(new byte[]{}, 130)).setMediaSource(ParserField.MediaSource.KS));
                ReportUtil.reportThirdAdResponse(vivoPosID, reqId, StringLookupAlt.decode(new byte[]{}, 25), token, 1, 1, 2, 402130, StringLookupAlt.decode(new byte[]{}, 85),
                        ParserField.MediaSource.KS, isBidding);
            }

        }
    };


    private KsSplashScreenAd.SplashScreenAdInteractionListener screenAdInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            // splashAdListener may be unset, so each relay checks it first, but the click is
            // reported either way.
            if (null != splashAdListener) {
                splashAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringLookup.decode(new byte[]{}, 15), String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid,
                    1, false, isBidding);
        }

        @Override
        public void onAdShowError(int code, String extra) {
            if (null != splashAdListener) {
                // The show error code and text are forwarded as they are, with no kwaiCodeConvert
                // step as in onError.
                splashAdListener.onAdFailed(new VivoAdError(code, extra));
            }
        }

        @Override
        public void onAdShowStart() {
            if (null != splashAdListener) {
                splashAdListener.onAdShow();
            }
            // The delay is measured from the inherited showTime; for example, showTime 1000 and a
            // current time of 1800 give 800 ms.
            long costTime = System.currentTimeMillis() - showTime;
            ReportUtil.reportThirdAdShow(StringLookupAlt.decode(new byte[]{}, 75), String.valueOf(ParserField.MediaSource.KS), token, reqId, puuid,
                    costTime, 1, isBidding);
        }

        @Override
        public void onAdShowEnd() {
            if (null != splashAdListener) {
                // The end of the normal display is relayed as a time-over event.
                splashAdListener.onAdTimeOver();
            }
        }

        @Override
        public void onSkippedAd() {
            if (null != splashAdListener) {
                // A user skip is relayed separately from the normal end, so the caller can tell
                // the two apart.
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }
    };

}
