/*
 * Loads a Kuaishou feed ad through the Kuaishou SDK and exposes it as a native express ad of the
 * base class. loadAd (plain) and onAdResponse (bidding) both go through loadFeedAd, which builds a
 * KsScene from the numeric position id and, when bidding, the bid response. The SDK callback keeps
 * the first returned ad in feedAd and reports the outcome through handleLoadResult and ReportUtil.
 * createExpressView only works after a successful load: it sets video playback, attaches the
 * interaction listener and wraps the SDK view in a ThirdPartyExpressView whose clicks, shows and
 * closes are forwarded to adListener.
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
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.constant.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.view.thirdparty.ThirdPartyExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.KsSdkUtil;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

import shield.text.strings.codec.impl.StringDecoder;
import shield.text.strings.codec.impl.StringDecoder2;

/**
 * Describe 快手信息流广告
 */
public class KsFeedNativeAd extends BaseNativeExpressAd {

    /**
     * Holds the first ad from the latest successful load and stays null until then, so
     * createExpressView does nothing before a load succeeds.
     */
    private KsFeedAd feedAd;

    public KsFeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // A null bid response means setBidResponseV2 is skipped, so this is the non-bidding
        // request.
        loadFeedAd(null);
    }

    @Override
    public void onAdResponse(AdItem adItem, long time) {
        // A missing item or end card fails the load with code 402130 before bidding is switched
        // on.
        if (adItem == null || adItem.getEndCard() == null) {
            handleLoadResult(new LoadResult().setMessage(StringDecoder2.decode(new byte[]{}, 216)).setCode(402130).setSuccess(false).setPlatform(AdSource.KUAISHOU));
            return;
        }
        try {
            // Set before loading so the request, load and later click and show reports all pass
            // bidding as true.
            this.bidding = true;// 是否开启竞价模式
            String bidResponse = adItem.getEndCard().getBidResponse();
            loadFeedAd(bidResponse);
        } catch (Exception e) {
            handleLoadResult(new LoadResult().setMessage(StringDecoder.decode(new byte[]{}, 70)).setCode(402130).setSuccess(false).setPlatform(AdSource.KUAISHOU));
        }
    }

    public void loadFeedAd(String bidResponse) {
        // Fails early with code 402130 when the SDK is unavailable, or when context, params or the
        // position id is missing; no request report is sent in that case.
        if (!KsSdkUtil.isAvailable() || context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            handleLoadResult(new LoadResult().setPlatform(AdSource.KUAISHOU).setCode(402130).setMessage(StringDecoder.decode(new byte[]{}, 244)).setSuccess(false));
            return;
        }
        try {
            // A non-numeric position id throws NumberFormatException here, and the catch below
            // turns it into a load failure.
            long parseLong = Long.parseLong(params.getPositionId());
            KsScene.Builder builder = new KsScene.Builder(parseLong);
            // 竞价模式设置bidResponseV2
            if (!TextUtils.isEmpty(bidResponse)) {
                builder.setBidResponseV2(bidResponse);
            }
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The SDK error code is mapped through ErrorCodes.resolveCodeB for the caller,
                    // while the report keeps the raw SDK code and message.
                    handleLoadResult(new LoadResult().setPlatform(AdSource.KUAISHOU).setCode(ErrorCodes.resolveCodeB(errorCode)).setMessage(errorMsg).setSuccess(false));
                    ReportUtil.reportLoadResult(adInfo.sessionId, adInfo.requestId, StringDecoder.decode(new byte[]{}, 220), adInfo.token, 0, 1, 2, errorCode, errorMsg, AdSource.KUAISHOU, bidding);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // The result counts as empty if the list is null or empty, its first ad is
                    // null, or that ad yields no view for this context; only the first ad is ever
                    // used.
                    if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getFeedView(context) == null) {
                        handleLoadResult(new LoadResult().setPlatform(AdSource.KUAISHOU).setCode(402130).setMessage(StringDecoder2.decode(new byte[]{}, 19)).setSuccess(false));
                        ReportUtil.reportLoadResult(adInfo.sessionId, adInfo.requestId, StringDecoder2.decode(new byte[]{}, 53), adInfo.token, 0, 1, 2, 402130, StringDecoder2.decode(new byte[]{}, 87), AdSource.KUAISHOU, bidding);
                        return;
                    }
                    // Assigned before handleLoadResult so anything that reacts to success already
                    // finds the ad.
                    feedAd = list.get(0);
                    handleLoadResult(new LoadResult().setPlatform(AdSource.KUAISHOU).setSuccess(true));
                    ReportUtil.reportLoadResult(adInfo.sessionId, adInfo.requestId, StringDecoder2.decode(new byte[]{}, 150), adInfo.token, 0, 1, 1, -10000, "", AdSource.KUAISHOU, bidding);
                }
            });
            // 上报请求
            ReportUtil.reportRequest(adInfo.sessionId, adInfo.requestId, StringDecoder2.decode(new byte[]{}, 206), 1, 0, 1, AdSource.KUAISHOU, 1, bidding);
        } catch (Exception e) {
            // Catches the position id parse failure and any exception thrown synchronously while
            // starting the load.
            handleLoadResult(new LoadResult().setPlatform(AdSource.KUAISHOU).setCode(402130).setMessage(StringDecoder2.decode(new byte[]{}, 229)).setSuccess(false));
        }
    }

    @Override
    public void createExpressView() {
        if (feedAd == null) {
            return;
        }
        // 初始化数据
        final View feedView = feedAd.getFeedView(context);
        if (feedView == null) {
            return;
        }
        // Policy 0 turns autoplay on only when getNetworkType returns 100, policy 1 always turns
        // it on, and any other value leaves it false; for example policy 2 gives false.
        int playPolicy = params.getVideoPolicy();// 播放策略
        boolean isAutoPlay = false;
        if (playPolicy == 0) {
            int networkState = NetworkUtils.getNetworkType(context);
            isAutoPlay = (networkState == 100);
        } else if (playPolicy == 1) {
            // 自动播放
            isAutoPlay = true;
        }
        // Sound is off whatever the policy; isAutoPlay only feeds dataFlowAutoStart.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false) // 视频有声播放，默认静音
                .dataFlowAutoStart(isAutoPlay) // 非 WiFi 网络环境自动开始播放（流量自动播放）
                .build();
        feedAd.setVideoPlayConfig(videoPlayConfig);
        feedAd.setAdInteractionListener(interactionListener);
        // A new wrapper is created on each call, and the listener forwards whichever view was
        // created last.
        expressView = new ThirdPartyExpressView(context, feedView);
    }

    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            // Click forwarding needs both the listener and the view, but the click report is sent
            // either way.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            ReportUtil.reportClick(StringDecoder2.decode(new byte[]{}, 116), String.valueOf(AdSource.KUAISHOU), adInfo.token, adInfo.requestId, adInfo.sessionId, 0, false, bidding);
        }

        @Override
        public void onAdShow() {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // The reported show delay is the time elapsed since startTime.
            ReportUtil.reportShow(StringDecoder.decode(new byte[]{}, 135), String.valueOf(AdSource.KUAISHOU), adInfo.token, adInfo.requestId, adInfo.sessionId, System.currentTimeMillis() - startTime, 0, bidding);
        }

        @Override
        public void onDislikeClicked() {
            // Unlike click and show, close does not check expressView, so the listener can receive
            // null; no report is sent.
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        // Download dialog events are ignored, with no callback or report.
        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    };
}
