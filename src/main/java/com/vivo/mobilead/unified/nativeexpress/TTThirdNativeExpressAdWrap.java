/*
 * Loads one native express ad through the TTAdNative SDK client, renders it, and turns the SDK
 * callbacks into ResponseBean notifications, reports and listener events for the inherited ad-wrap
 * framework. Both loadAd and handleBidResponse lead into loadAdWithBid, which checks state, builds
 * an AdSlot and starts the asynchronous load. The load callback keeps the first ad in
 * mNativeExpressAd, attaches mAdInteractionListener and the dislike callback, then calls render.
 * The render result reaches mAdInteractionListener, and only then is the load outcome passed to
 * notifyExtend. updateView wraps mNativeExpressAd as it stands at call time.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.nativeexpress.TTNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

import encoded.text.text.strings.strings.StringDecoder;
import encoded.text.text.strings.strings.ByteArrayStringDecoder;

public class TTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap{

    /**
     * Ad from the latest successful load callback, and null until one arrives. The interaction
     * listener destroys it on render failure, and updateView wraps it.
     */
    private TTNativeExpressAd mNativeExpressAd;
    public TTThirdNativeExpressAdWrap(Context mContext, AdParams mAdParams) {
        super(mContext, mAdParams);
    }

    /**
     * Bid path. A null ad or missing bidding info fails with code 402114 instead of loading. Any
     * exception from the bidding lookup or from the synchronous part of the load is caught and
     * reported the same way.
     */
    @Override
    public void handleBidResponse(ADItemData bidAd, long targetPrice) {
        if(bidAd != null && bidAd.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading because loadAdWithBid reads mIsBidding for its request report
                // and the callbacks read it later. It stays true even if the load then throws.
                mIsBidding = true;
                loadAdWithBid(bidAd.getIntegrationBiddingInfo().getLoadParam());
            } catch(Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder.decode(new byte[]{}, 196)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringDecoder.decode(new byte[]{}, 67)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // Non-bidding path. A null bid makes the slot builder skip withBid. mIsBidding is left at
        // whatever value it already holds.
        loadAdWithBid(null);
    }

    /**
     * Starts one asynchronous load whose results arrive only through notifyExtend and ReportUtil.
     * If a precondition fails (holder not initialised, no context or params, or an empty position
     * id), it notifies failure code 402114 and returns before any request report is sent.
     */
    public void loadAdWithBid(String bid) {
        if (!TTAdManagerHolder.isInit() || mContext == null || mAdParams == null || TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114).setError(StringDecoder.decode(new byte[]{}, 139)).setSuccess(false));
            return;
        }

        // Policy 0 autoplays only when NetUtils.getNetType returns 100, policy 1 always autoplays,
        // and any other value leaves autoplay off. For example, policy 0 with getNetType returning
        // 100 gives autoPlay true.
        int policy = mAdParams.getVideoPolicy();
        boolean autoPlay = false;
        if (policy == 0) {
            autoPlay = NetUtils.getNetType(mContext) == 100;
        } else if (policy == 1) {
            autoPlay = true;
        }
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(mAdParams.getPositionId())
                .setIsAutoPlay(autoPlay)
                .setAdCount(1);
        // A null or empty bid gives a plain request, and only a non-empty bid string is attached
        // to the slot.
        if (!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }
        // The width comes from the inherited getWidth conversion of the configured express width.
        // A result of zero or below leaves the accepted size unset, and the height argument is
        // always 0.
        int nativeExpressWidth = getWidth(mContext, mAdParams.getNativeExpressWidth());
        if (nativeExpressWidth > 0) {
            builder.setExpressViewAcceptedSize(nativeExpressWidth, 0);
        }
        adNative.loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int i, final String s) {
                // For SDK errors, Error.ttCodeConvert maps the SDK code for the notification,
                // while the response report keeps the raw code i and message s.
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setError(s).setSuccess(false));
                ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 218), mReport.token,0, 1, 2, i, s, ParserField.MediaSource.TT, mIsBidding);
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> list) {
                // Only the first ad is used, matching the single-ad slot. A null list, an empty
                // list or a null first entry is a failure with code 402114.
                if (null != list && list.size() > 0 && list.get(0) != null) {
                    mNativeExpressAd = list.get(0);
                    // Attached before render because the render outcome comes back through this
                    // listener, and that outcome is what triggers notifyExtend.
                    mNativeExpressAd.setExpressInteractionListener(mAdInteractionListener);
                    dislike(mNativeExpressAd);
                    mNativeExpressAd.render();
                } else {
                    notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114).setError(ByteArrayStringDecoder.decode(new byte[]{}, 84)).setSuccess(false));
                    ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 173), mReport.token, 0, 1, 2, 402114, ByteArrayStringDecoder.decode(new byte[]{}, 134), ParserField.MediaSource.TT, mIsBidding);
                }
            }
        });
        // Sent right after the load call returns, on every call that passed the precondition
        // check, whatever the later outcome.
        ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 249), 1, 0, 1, ParserField.MediaSource.TT.intValue(), 1,mIsBidding);
    }

    /**
     * Every forwarding call casts mAdListener to UnifiedVivoNativeExpressAdListener. Close, click
     * and show are forwarded only when mNativeExpressView exists, that is after updateView has
     * run. The click and show reports are sent either way.
     */
    private TTNativeExpressAd.AdInteractionListener mAdInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdDismiss() {
            if(mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdClose(mNativeExpressView);
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            if(mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdClick(mNativeExpressView);
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 5), String.valueOf(ParserField.MediaSource.TT), mReport.token, mReport.reqId,
                    mReport.posId, 0, false, mIsBidding);
        }

        @Override
        public void onAdShow(View view, int type) {
            if(mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdShow(mNativeExpressView);
            }
            // Milliseconds since the inherited mAdReadyTime. For example, ready at 1000 and shown
            // at 1750 gives 750.
            long pushTime = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(ByteArrayStringDecoder.decode(new byte[]{}, 238), String.valueOf(ParserField.MediaSource.TT), mReport.token, mReport.reqId,
                    mReport.posId, pushTime, 0, mIsBidding);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure counts as a load failure. The converted code is notified, the kept
            // ad is destroyed, and the raw code and message are reported.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(code)).setError(msg).setSuccess(false));
            if (mNativeExpressAd != null) {
                mNativeExpressAd.destroy();
            }
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 4), mReport.token,0, 1, 2, code, msg, ParserField.MediaSource.TT, mIsBidding);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // A successful render is where the load is first reported as successful. The response
            // report passes -10000 and an empty message in the error fields.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 91), mReport.token,0, 1, 1, -10000, "", ParserField.MediaSource.TT, mIsBidding);
        }
    };

    /**
     * The dislike callback needs an Activity, so when mContext is any other Context none is set.
     * Choosing a dislike reason closes the ad through onAdClose, while show and cancel do nothing.
     */
    private void dislike(TTNativeExpressAd ad) {
        if (ad != null && mContext != null && mContext instanceof Activity) {
            ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if(mAdListener != null) {
                        ((UnifiedVivoNativeExpressAdListener)mAdListener).onAdClose(mNativeExpressView);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Combines the current mNativeExpressAd with the report identifiers and bidding flag. Once
     * this sets mNativeExpressView, the interaction listener starts forwarding events.
     */
    @Override
    public void updateView() {
        mNativeExpressView = new TTNativeExpressView(mContext, mNativeExpressAd, mReport.token, mReport.reqId, mReport.posId, mIsBidding);
    }
}
