/*
 * Wraps a KS SDK feed ad so the unified native express flow can load, render and report it. A load
 * starts either from loadAd or from handleBidResponse with a bid payload, and both go through
 * loadAdWithBid. loadAdWithBid checks SDK init and the position id, builds a scene and asks the KS
 * load manager for a feed ad. The load callback keeps the first ad that has a view in mKsFeedAd
 * and reports success or failure through notifyExtend and ReportUtil. updateView must run after a
 * successful load: it sets video playback, attaches the interaction listener and builds the view
 * whose show, click and dislike events reach the unified listener.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.nativeexpress.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

import stringguard.text.runtime.codec.impl.StringDecoder;
import stringguard.text.runtime.codec.impl.ByteArrayStringDecoder;

public class KsThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {
    /**
     * The loaded ad, set only once a feed ad with a non-null view arrives; updateView does nothing
     * while it is null.
     */
    private KsFeedAd mKsFeedAd;


    public KsThirdNativeExpressAdWrap(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public void handleBidResponse(ADItemData itemData, long delayInitTimeout) {
        // Without bidding info there is no load payload, so failure is reported at once and no
        // request is sent.
        if (null == itemData || null == itemData.getIntegrationBiddingInfo()) {
            notifyExtend(new ResponseBean()
                    .setError(ByteArrayStringDecoder.decode(new byte[]{}, 100))
                    .setCode(402130)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.KS));
            return;
        }
        try {
            // Set before loading so that every request, response, show and click report from this
            // instance is tagged as bidding.
            mIsBidding = true;
            String payload = itemData.getIntegrationBiddingInfo().getLoadParam();
            loadAdWithBid(payload);
        } catch (Exception e) {
            notifyExtend(new ResponseBean()
                    .setError(ByteArrayStringDecoder.decode(new byte[]{}, 238))
                    .setCode(402130)
                    .setSuccess(false)
                    .setMediaSource(ParserField.MediaSource.KS));
        }
    }

    @Override
    public void loadAd() {
        // A null bid makes loadAdWithBid build the scene without a bid response, giving a plain
        // non-bidding load.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(@Nullable String bid) {
        // The SDK must be initialised and a position id present; otherwise the failure uses code
        // 402130 and no request is made or reported.
        if (!KSAdManagerHolder.isInit() || null == mContext || null == mAdParams || TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder.decode(new byte[]{}, 111))
                    .setSuccess(false));
            return;
        }
        try {
            // The position id must be numeric; a value like "abc" throws NumberFormatException,
            // which the catch below turns into a failure.
            long positionId = Long.parseLong(mAdParams.getPositionId());
            KsScene.Builder sceneBuild = new KsScene.Builder(positionId);
            // Null or empty bids skip setBidResponseV2, so bid and non-bid loads share this one
            // path.
            if (!TextUtils.isEmpty(bid)) {
                sceneBuild.setBidResponseV2(bid);
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(sceneBuild.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    // The listener gets the SDK code converted by kwaiCodeConvert, while the
                    // report below keeps the raw errorCode.
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.KS)
                            .setCode(com.vivo.mobilead.unified.base.config.Error.kwaiCodeConvert(errorCode))
                            .setError(msg)
                            .setSuccess(false));
                    ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 246),
                                    mReport.token, 0, 1, 2, errorCode, msg,
                                    ParserField.MediaSource.KS, mIsBidding);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                    // Only the first ad is used; a null or empty list or a null first element
                    // counts as no fill.
                    if (null == adList || adList.size() <= 0 || adList.get(0) == null) {
                        notifyExtend(new ResponseBean()
                                .setMediaSource(ParserField.MediaSource.KS)
                                .setCode(402130)
                                .setError(StringDecoder.decode(new byte[]{}, 245))
                                .setSuccess(false));
                        ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId,
                                StringDecoder.decode(new byte[]{}, 39),
                                mReport.token, 0, 1, 2, 402130,
                                StringDecoder.decode(new byte[]{}, 158), ParserField.MediaSource.KS, mIsBidding);
                        return;
                    }
                    KsFeedAd adItem = adList.get(0);

                    // The view is fetched here only to check the ad can render before success is
                    // declared; updateView fetches it again.
                    View feedView = adItem.getFeedView(mContext);
                    if (feedView == null) {
                        notifyExtend(new ResponseBean()
                                .setMediaSource(ParserField.MediaSource.KS)
                                .setCode(402130)
                                .setError(StringDecoder.decode(new byte[]{}, 245))
                                .setSuccess(false));
                        ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId,
                                StringDecoder.decode(new byte[]{}, 39),
                                mReport.token, 0, 1, 2, 402130, StringDecoder.decode(new byte[]{}, 158),
                                ParserField.MediaSource.KS, mIsBidding);
                        return;
                    }
                    // Stored only after both checks pass, so updateView works with an ad whose
                    // view was non-null at load time.
                    mKsFeedAd = adItem;
                    notifyExtend(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.KS)
                            .setSuccess(true));
                    // The success report passes -10000 and an empty message where failure reports
                    // pass the error code and text.
                    ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 210),
                                    mReport.token, 0,
                                    1, 1, -10000, "", ParserField.MediaSource.KS, mIsBidding);
                }
            });
            // Sent once the load call returns, not when an ad arrives; an exception thrown before
            // this point skips it.
            ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 75),
                            1, 0, 1, ParserField.MediaSource.KS.intValue(),
                            1, mIsBidding);

        } catch (Exception e) {
            // Any exception while parsing the id, building the scene or starting the load ends in
            // a 402130 failure.
            notifyExtend(new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.KS)
                    .setCode(402130)
                    .setError(StringDecoder.decode(new byte[]{}, 9))
                    .setSuccess(false));
        }
    }

    @Override
    public void updateView() {
        if (mKsFeedAd != null) {
            View mKsView = mKsFeedAd.getFeedView(mContext);
            if (mKsView != null) {
                // Policy 0 auto-plays only when NetUtils reports network type 100, policy 1 always
                // auto-plays, and any other value leaves auto-play off.
                int videoPolicy = mAdParams.getVideoPolicy();
                boolean videoAutoPlay = false;
                if (videoPolicy == 0) {
                    videoAutoPlay = NetUtils.getNetType(mContext) == 100;
                } else if (videoPolicy == 1) {
                    videoAutoPlay = true;
                }
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        //是否静音播放
                        .videoSoundEnable(false)
                        //非WiFi情况下，是否继续自动播放
                        .dataFlowAutoStart(videoAutoPlay)
                        .build();
                // Playback config and listener are set on the ad before the wrapping view is
                // created from the SDK view.
                mKsFeedAd.setVideoPlayConfig(config);
                mKsFeedAd.setAdInteractionListener(adInteractionListener);

                mNativeExpressView = new KsNativeExpressView(mContext, mKsView);
            }
        }
    }

    /**
     * Forwards KS ad events to the unified listener and reports them; the download dialog events
     * are ignored.
     */
    private KsFeedAd.AdInteractionListener adInteractionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onDownloadTipsDialogDismiss() {
        }

        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onAdClicked() {
            // The callback needs both a listener and a built view, but the click report is sent
            // either way.
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdClick(mNativeExpressView);
            }
            ReportUtil.reportThirdAdClick(ByteArrayStringDecoder.decode(new byte[]{}, 104), String.valueOf(ParserField.MediaSource.KS),
                    mReport.token, mReport.reqId, mReport.posId, 0,
                    false, mIsBidding);
        }

        @Override
        public void onAdShow() {
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdShow(mNativeExpressView);
            }
            // Time from ready to show; an ad ready at 1000 ms and shown at 3500 ms reports 2500.
            long duration = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(ByteArrayStringDecoder.decode(new byte[]{}, 15), String.valueOf(ParserField.MediaSource.KS),
                    mReport.token, mReport.reqId, mReport.posId, duration, 0,
                    mIsBidding);
        }

        @Override
        public void onDislikeClicked() {
            // Dislike is passed on as a close; unlike show and click it does not check
            // mNativeExpressView and sends no report.
            if (mAdListener != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdClose(mNativeExpressView);
            }
        }
    };
}
