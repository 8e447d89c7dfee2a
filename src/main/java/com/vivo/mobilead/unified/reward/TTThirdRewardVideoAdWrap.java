/*
 * Loads a rewarded video through the ByteDance open ad SDK and passes its lifecycle on to the
 * listeners and reporting held by the base wrapper. The constructor prepares one reusable AdSlot
 * builder. loadAd and handleBidResponse both go through loadAdWithBid, which checks that the SDK
 * is initialised, optionally attaches bid data, reports the request and asks the SDK to load. Load
 * outcomes go to notifyExtend as ResponseBean results, and a loaded ad is stored in
 * ttRewardVideoAd with rewardAdInteractionListener attached. showAd plays the stored ad only when
 * RequestLimit says nothing is playing, and a close or video error clears the stored ad, so each
 * successful load allows one show.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import obfuscation.text.text.codec.codec.StringDecoder;
import obfuscation.text.text.codec.codec.ByteArrayStringDecoder;

/**
 * 头条激励类
 */
public class TTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {

    /**
     * Log 标识
     */
    private static final String TAG = null;

    /**
     * 穿山请求广告参数
     */
    private AdSlot.Builder builder;

    /**
     * 穿山激励对象
     */
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * The requested image size is the full screen in pixels, for example 1080 by 2340 on a
     * portrait phone, and the orientation comes from DensityUtils for this context.
     */
    public TTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        // The builder is kept as a field and not rebuilt per load, so a bid ID added by withBid
        // stays on it for any later build from this instance.
        builder = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setOrientation(DensityUtils.getOrientation(context));
    }

    /**
     * One listener instance is shared by every ad this wrapper loads; it is attached to each ad in
     * onRewardVideoAdLoad before the ad is stored.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }

            // Elapsed time between readiness and display, for example ready at 1000 ms and shown
            // at 4500 ms gives 3500; adReadyTime is set by the union wrapper when this source is
            // chosen.
            long showTime = System.currentTimeMillis() - adReadyTime;

            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 123), ParserField.MediaSource.TT + "", token, reqId, puuid, showTime, 1, isBidding);
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 21), ParserField.MediaSource.TT + "", token, reqId, puuid, isBidding);
        }

        @Override
        public void onAdVideoBarClick() {
            // Clicks are only reported; no listener is told about them.
            ReportUtil.reportThirdAdClick(ByteArrayStringDecoder.decode(new byte[]{}, 220), ParserField.MediaSource.TT + "", token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdClose() {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClose();
            }
            // Clearing the ad makes any later showAd return early until a new load succeeds.
            ttRewardVideoAd = null;
        }

        @Override
        public void onVideoComplete() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError() {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402119, StringDecoder.decode(new byte[]{}, 149)));
            }
            // A playback error also clears the ad, so it cannot be shown again.
            ttRewardVideoAd = null;
        }

        @Override
        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
            // The reward is forwarded only when the SDK reports verification as passed; the other
            // reward details are ignored.
            if (b && rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    };

    @Override
    public void handleBidResponse(ADItemData bidResponse, long fetchTime) {
        // Bid data is required here; missing data or an exception while loading ends in a 402114
        // failure through notifyExtend rather than a thrown error.
        if (bidResponse != null && bidResponse.getIntegrationBiddingInfo() != null) {
            try {
                // isBidding is set before loading so that every report made during the load
                // carries the bidding flag.
                isBidding = true;
                loadAdWithBid(bidResponse.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114).setError(ByteArrayStringDecoder.decode(new byte[]{}, 106)).setSuccess(false));
            }

        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114).setError(ByteArrayStringDecoder.decode(new byte[]{}, 39)).setSuccess(false));

        }
    }

    @Override
    public void loadAd() {
        // A null bid leaves the builder untouched, making this a normal non-bidding request.
        loadAdWithBid(null);
    }

    /**
     * 加载广告
     *
     * @params bidId 接口上游返回的竞价信息字段，不为null时为竞价广告
     */
    public void loadAdWithBid(String bidId) {
        // Without SDK initialisation the load fails at once with 402114 and no request report is
        // sent.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 22)).setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // A null or empty bid ID is skipped, so no bid flag is added.
        if (!TextUtils.isEmpty(bidId)) {
            //竞价激励广告标识
            builder.withBid(bidId);
        }
        // The request report is sent before the SDK call, so it is recorded even if the load later
        // fails.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 223), 1, 1, 1, ParserField.MediaSource.TT, 2, isBidding);
        TTAdManagerHolder.get().createAdNative(context)
                .loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String error) {
                        // The SDK error code is converted by ttCodeConvert for the result, while
                        // the raw code and message go into the response report.
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null).setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setError(error));
                        ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteArrayStringDecoder.decode(new byte[]{}, 65), token, 1, 2, 2, code, error, ParserField.MediaSource.TT, isBidding);
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                        // Caching is handled by dealCache from the base wrapper once the SDK
                        // reports the cached ad.
                        dealCache();
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {

                        // A successful callback without an ad object is treated as a 402114
                        // failure.
                        if (rewardVideoAd == null) {
                            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null).setSuccess(false).setCode(402114).setError(StringDecoder.decode(new byte[]{}, 153)));
                            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 75), token, 1, 2, 2, 402114, ByteArrayStringDecoder.decode(new byte[]{}, 50), ParserField.MediaSource.TT, isBidding);
                            return;
                        }
                        // The listener is attached before storing the ad and notifying success, so
                        // show callbacks always reach this wrapper.
                        rewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
                        ttRewardVideoAd = rewardVideoAd;
                        notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setShowPriority(null).setSuccess(true));
                        // The success report passes -10000 and an empty message in the error code
                        // and message slots.
                        ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 217), token, 1, 2, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
                    }
                });

    }

    @Override
    public void showAd(Activity activity) {
        // An unusable activity or no loaded ad ends the call silently, with no failure callback.
        if (activity == null || activity.isFinishing() || ttRewardVideoAd == null) {
            return;
        }
        // RequestLimit holds one shared playing flag; it is set before showing and not reset here,
        // and the union wrapper's showAd resets it if showing throws.
        if (RequestLimit.from().isPlaying()) {
            return;
        }
        RequestLimit.from().setPlaying(true);
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

}
