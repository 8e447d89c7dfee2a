/*
 * Loads and shows one third-party express feed ad through the com.qq.e NativeExpressAD SDK.
 * loadAdWithBid builds the request with a width and video options, and the shared listener
 * receives the results. The listener renders the first returned view, then reports no-ad, render
 * failure or render success through notifyExtend and ReportUtil. updateView later wraps the stored
 * view in GDTNativeExpressView, and the exposure, click and close callbacks need that wrapper
 * before they reach mAdListener. handleBidResponse sets mIsBidding before loading, so every later
 * report carries the bidding flag.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField.MediaSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.config.Error;
import com.vivo.mobilead.unified.base.view.nativeexpress.GDTNativeExpressView;
import com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.List;

import stringguard.runtime.cipher.decode.impl.StringDecoder;
import stringguard.runtime.cipher.decode.impl.ByteArrayStringDecoder;

/**
 * GDT信息流广告
 */
public class GDTThirdNativeExpressAdWrap extends ThirdNativeExpressAdWrap {
    /**
     * Set only in onADLoaded, when the first returned item is non-null, and read by updateView to
     * build the wrapper.
     */
    private NativeExpressADView mNativeExpressADView;

    public GDTThirdNativeExpressAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * One listener serves every NativeExpressAD this wrapper creates, and each result path passes
     * mIsBidding to ReportUtil.
     */
    private NativeExpressAD.NativeExpressADListener mNativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // A null error keeps code -1 and an empty message, so the code conversion and the
            // report still receive values.
            String msg = "";
            int code = -1;
            if (adError != null) {
                code = adError.getErrorCode();
                msg = adError.getErrorMsg();
            }
            // The response carries the code as converted by Error.gdtCodeConvert, while the report
            // below gets the raw SDK code.
            notifyExtend(new ResponseBean()
                    .setError(msg)
                    .setCode(Error.gdtCodeConvert(code))
                    .setSuccess(false)
                    .setMediaSource(MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 244), mReport.token, 0, 1, 2, code, msg
                    , MediaSource.GDT, mIsBidding);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Only index 0 is used, since loadAD asks for one ad. A null list, an empty list or a
            // null first item fails with code 402116.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                mNativeExpressADView = list.get(0);
                // No success is sent here; notifyExtend waits for onRenderSuccess or onRenderFail.
                mNativeExpressADView.render();
            } else {
                notifyExtend(new ResponseBean()
                        .setError(ByteArrayStringDecoder.decode(new byte[]{}, 30))
                        .setCode(402116)
                        .setSuccess(false)
                        .setMediaSource(MediaSource.GDT));
                ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 154), mReport.token, 0, 1, 2, 402116, ByteArrayStringDecoder.decode(new byte[]{}, 37)
                        , MediaSource.GDT, mIsBidding);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // The failure is notified first, and only then is the failed view destroyed.
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{}, 249))
                    .setCode(402116)
                    .setSuccess(false)
                    .setMediaSource(MediaSource.GDT));
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 26), mReport.token, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 242)
                    , MediaSource.GDT, mIsBidding);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(MediaSource.GDT)
                    .setSuccess(true));
            // On success the report passes 1 where the failure paths pass 2, with code -10000 and
            // an empty message.
            ReportUtil.reportThirdAdResponse(mReport.posId, mReport.reqId, StringDecoder.decode(new byte[]{}, 173), mReport.token, 0, 1, 1, -10000, ""
                    , MediaSource.GDT, mIsBidding);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // mNativeExpressView exists only after updateView. Before that the listener is
            // skipped, but the show report below is still sent.
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdShow(mNativeExpressView);
            }
            // Elapsed time since the inherited mAdReadyTime; for example, ready at 1000 ms and
            // exposed at 3500 ms gives 2500.
            long showTime = System.currentTimeMillis() - mAdReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 180), String.valueOf(MediaSource.GDT), mReport.token, mReport.reqId, mReport.posId, showTime, 0, mIsBidding);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            // Same guard as exposure: the click report goes out even when no wrapper or listener
            // exists.
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdClick(mNativeExpressView);
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 107), String.valueOf(MediaSource.GDT), mReport.token, mReport.reqId, mReport.posId, 0, false, mIsBidding);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // Closing only informs the listener and sends no report.
            if (mAdListener != null && mNativeExpressView != null) {
                ((UnifiedVivoNativeExpressAdListener) mAdListener).onAdClose(mNativeExpressView);
            }
        }

        // Overlay and leave-application events are ignored.
        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }
    };

    @Override
    public void updateView() {
        // With no loaded view, mNativeExpressView keeps whatever value it already had.
        if (mNativeExpressADView != null) {
            mNativeExpressView = new GDTNativeExpressView(mContext, mNativeExpressADView, mReport.token, mReport.reqId, mReport.posId, mIsBidding);
        }
    }

    @Override
    public void loadAd() {
        // The non-bidding path passes null, which selects the four-argument SDK constructor below.
        loadAdWithBid(null);
    }


    @Override
    public void handleBidResponse(ADItemData data, long duration) {
        // Missing bid data fails with 402116 and leaves mIsBidding unchanged.
        if (data == null || data.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{}, 124))
                    .setCode(402116)
                    .setSuccess(false)
                    .setMediaSource(MediaSource.GDT));
            return;
        }
        try {
            // Set before loading, so the request report and all later callback reports are flagged
            // as bidding.
            mIsBidding = true;
            loadAdWithBid(data.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            notifyExtend(new ResponseBean()
                    .setError(StringDecoder.decode(new byte[]{}, 65))
                    .setCode(402116)
                    .setSuccess(false)
                    .setMediaSource(MediaSource.GDT));
        }
    }

    public void loadAdWithBid(String loadParams) {
        // A missing context, missing params or empty position id fails early, before any request
        // report.
        if (mContext == null || mAdParams == null || TextUtils.isEmpty(mAdParams.getPositionId())) {
            notifyExtend(new ResponseBean()
                    .setMediaSource(MediaSource.GDT)
                    .setCode(402116)
                    .setError(ByteArrayStringDecoder.decode(new byte[]{}, 79))
                    .setSuccess(false));
            return;
        }
        // A non-positive result from getWidth keeps the MATCH_PARENT width; the height is
        // WRAP_CONTENT in both cases.
        int width = getWidth(mContext, mAdParams.getNativeExpressWidth());
        ADSize expressSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (width > 0) {
            expressSize = new ADSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        NativeExpressAD expressAD;
        if (!TextUtils.isEmpty(loadParams)) {
            // A non-empty bid load parameter goes to the five-argument constructor.
            expressAD = new NativeExpressAD(mContext, expressSize, mAdParams.getPositionId(), mNativeExpressADListener, loadParams);
        } else {
            expressAD = new NativeExpressAD(mContext, expressSize, mAdParams.getPositionId(), mNativeExpressADListener);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video plays muted with user control enabled, and the autoplay policy comes from
        // AdParams.
        builder.setEnableUserControl(true).setAutoPlayPolicy(mAdParams.getVideoPolicy()).setAutoPlayMuted(true);
        expressAD.setVideoOption(builder.build());
        // One ad is requested, which matches onADLoaded taking only the first item.
        expressAD.loadAD(1);
        // The request report is sent after loadAD returns, and the listener callbacks arrive on
        // their own schedule.
        ReportUtil.reportThirdAdRequest(mReport.posId, mReport.reqId, ByteArrayStringDecoder.decode(new byte[]{}, 247), 1, 0, 1, MediaSource.GDT.intValue(), 1, mIsBidding);
    }
}
