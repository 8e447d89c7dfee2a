/*
 * Loads a full-screen video ad through the bytedance openadsdk (TT) SDK for an interstitial slot,
 * either as a plain request or with a bid token. handleBidResponse, loadAd and loadVideoAd all
 * lead to loadAdWithBid. That method records the material type and picks the video slot setup
 * (type 2) or the image/express slot setup. Both setups call loadFullScreenVideoAd, and its
 * outcome goes to notifyExtend as a ResponseBean plus a response report. A successful load stores
 * the ad and attaches an interaction listener that relays click, show, close and completion to the
 * interstitial and media listeners. showAd or showVideoAd can only display once that stored ad
 * exists.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;
import obfuscated.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class TTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {

    /**
     * Kept from the last loadAdWithBid call so the asynchronous response reports carry the same
     * material type as the request report.
     */
    private int materialType;

    /**
     * Set only by a successful load callback, so both show methods do nothing until a load
     * succeeds.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;

    /**
     * Only the video path keeps its ad-native instance in a field; the other path uses a local.
     */
    private TTAdNative vExpandAdHelper;

    public TTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(int materialType, ADItemData adItemData, long adReadyTime) {
        // Bidding needs integration bidding info; without it the method reports failure 402114 and
        // sends no request.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request report and later response, show and click
                // reports mark this as a bid request.
                isBidding = true;
                loadAdWithBid(materialType, adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                        .setError(StringDecoder.decode(new byte[]{}, 48)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT)
                    .setError(ByteArrayStringDecoder.decode(new byte[]{}, 119)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd(int materialType) {
        // A null bid response is passed to withBid, which makes this a plain non-bid request.
        loadAdWithBid(materialType, null);
    }

    public void loadAdWithBid(int materialType, String bidResponse) {
        // The request is reported before the SDK and activity checks, so it is reported even when
        // the load then fails at once.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 162),
                1, 1, 1, ParserField.MediaSource.TT.intValue(), materialType, isBidding);
        this.materialType = materialType;
        // material type 2 is a video ad
        if (materialType == 2) {
            loadVideoAd(bidResponse);
        } else {
            loadAd(bidResponse);
        }
    }

    @Override
    public void loadVideoAd() {
        loadVideoAd(null);
    }

    @Override
    public void showAd() {
        // Uses the activity stored at construction and skips the show if that activity is
        // finishing.
        if (null != ttFullScreenVideoAd && !activity.isFinishing()) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                    null);
        }
    }

    @Override
    public void destroy() {
        // Clearing the listeners makes later SDK callbacks no-ops through their null checks. With
        // the activity cleared, any later load fails its activity check.
        super.destroy();
        interstitialListener = null;
        mediaListener = null;
        activity = null;
        this.context = null;
    }

    @Override
    public void showVideoAd(Activity activity) {
        // Uses the caller's activity instead of the stored one, and does not check whether it is
        // finishing.
        if (activity != null && ttFullScreenVideoAd != null) {
            ttFullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                    null);
        }
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    public void loadVideoAd(String bidResponse) {
        // Needs an initialised SDK and a live activity; otherwise it fails with 402114 and no
        // response report.
        if (TTAdManagerHolder.isInit() && activity != null && !activity.isFinishing()) {
            vExpandAdHelper = TTAdManagerHolder.get().createAdNative(this.activity);
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setSupportDeepLink(true)
                    .setOrientation(DensityUtils.getOrientation(this.activity) == 2 ? 2 : 1)
                    .withBid(bidResponse);
            vExpandAdHelper.loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    // The SDK error code is mapped with ttCodeConvert for notifyExtend, while the
                    // report keeps the raw code and message with status 2.
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(message)
                            .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setSuccess(false));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                            ByteArrayStringDecoder.decode(new byte[]{}, 133), token, 1, materialType, 2,
                            code, message, ParserField.MediaSource.TT, isBidding);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                    // The ad is stored first because setFullScreenVideoAdInteractionListener reads
                    // this field and returns early if it is null.
                    ttFullScreenVideoAd = tTFullScreenVideoAd;
                    setFullScreenVideoAdInteractionListener();
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                    // A success is reported with status 1, code -10000 and an empty message.
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                            ByteArrayStringDecoder.decode(new byte[]{}, 223), token, 1, materialType, 1,
                            -10000, "", ParserField.MediaSource.TT, isBidding);
                }

                // Only the overload that receives the ad triggers dealCache; this one does
                // nothing.
                @Override
                public void onFullScreenVideoCached() {

                }


                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
                    dealCache();
                }
            });
        } else {
            notifyExtend(new ResponseBean().setError(ByteArrayStringDecoder.decode(new byte[]{}, 202))
                    .setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
        }
    }

    public void loadAd(String bidResponse) {
        if (TTAdManagerHolder.isInit() && activity != null && !activity.isFinishing()) {
            // The non-video slot asks for one ad, an express size 260 wide by 0 high and a 750x750
            // image, and sets no orientation.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(adParams.getPositionId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(260, 0)
                    .setImageAcceptedSize(750, 750)
                    .withBid(bidResponse);
            TTAdNative mTTAdNative =
                    TTAdManagerHolder.get().createAdNative(this.activity);
            mTTAdNative.loadFullScreenVideoAd(builder.build(),
                    new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(message)
                                    .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setSuccess(false));
                            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                                    StringDecoder.decode(new byte[]{}, 137), token, 1, materialType,
                                    2, code, message, ParserField.MediaSource.TT, isBidding);
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                            ttFullScreenVideoAd = tTFullScreenVideoAd;
                            setFullScreenVideoAdInteractionListener();
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                                    StringDecoder.decode(new byte[]{}, 125), token, 1, materialType,
                                    1, -10000, "", ParserField.MediaSource.TT, isBidding);
                        }

                        @Override
                        public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
                            dealCache();
                        }

                        @Override
                        public void onFullScreenVideoCached() {

                        }
                    });
        } else {
            // In this path an uninitialised SDK or a dead activity fails with 402118, unlike
            // 402114 in the video path.
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 6))
                    .setCode(402118).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
        }
    }

    private void setFullScreenVideoAdInteractionListener() {
        if (ttFullScreenVideoAd == null) {
            return;
        }
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdVideoBarClick() {
                // The listener may have been cleared by destroy, so each relay checks for null.
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
                ReportUtil.reportThirdAdClick(ByteArrayStringDecoder.decode(new byte[]{}, 55), String.valueOf(ParserField.MediaSource.TT)
                        , token, reqId, puuid, 1, false, isBidding);
            }

            @Override
            public void onAdShow() {
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
                // The delay is measured from adReadyTime; for example, ready at 1000 ms and shown
                // at 4500 ms gives 3500.
                long showDelayTime = System.currentTimeMillis() - adReadyTime;
                ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 97)
                        , String.valueOf(ParserField.MediaSource.TT)
                        , token, reqId, puuid, showDelayTime, 1, isBidding);
                // Each show is also reported as a video start.
                ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 174), String.valueOf(ParserField.MediaSource.TT)
                        , token, reqId, puuid, isBidding);
            }

            @Override
            public void onAdClose() {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoComplete() {
                // The field is read once into a local so the null check and the call use the same
                // reference, even if destroy clears the field in between.
                MediaListener listener = mediaListener;
                if (null != listener) {
                    listener.onVideoCompletion();
                }
            }
        });
    }
}
