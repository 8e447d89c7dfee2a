/*
 * Loads one native express ad from the GDT platform and turns its callbacks into results for the
 * base loader. A load starts either from loadAd with no token or from onAdResponse, which sets
 * bidding and passes the end card's token; both build a NativeExpressAD bound to the shared
 * listener. The listener keeps the first returned view in nativeExpressView and renders it, and
 * success is notified only once rendering succeeds. createExpressView then wraps that view as
 * expressView, which exposure, click and close events need before they are forwarded to
 * adListener. Each outcome is also sent through ReportUtil with the current bidding flag.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.source.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.view.gdt.GdtNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.ReportUtil;

import java.util.List;

import protect.strings.decode.core.impl.StringDecoder;
import protect.strings.decode.core.impl.StringDecoder2;

public class NativeExpressAdLoader extends BaseNativeExpressAdLoader {

    private NativeExpressADView nativeExpressView;

    private NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            // Defaults let a null error still produce a failure, with code -1 and an empty
            // message.
            String errMsg = "";
            int errno = -1;

            if (adError != null) {
                errno = adError.getErrorCode();
                errMsg = adError.getErrorMsg();
            }

            // The result carries the code mapped by ErrorCodes.resolveCode, while the report keeps
            // the raw platform errno.
            NativeExpressAdLoader.this.notifyResult(new LoadResult().setMessage(errMsg).setCode(ErrorCodes.resolveCode(errno)).setSuccess(false).setSource(AdSource.Platform.GDT));
            ReportUtil.reportLoadResult(adInfo.mediaId ,adInfo.requestId ,StringDecoder.decode(new byte[]{}, 244) ,adInfo.positionId ,0 ,1 ,2 ,errno ,errMsg ,AdSource.Platform.GDT ,bidding);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            // An empty list or a null first element is a failure with code 402116, and no view is
            // stored.
            if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                NativeExpressAdLoader.this.notifyResult(new LoadResult().setMessage(StringDecoder.decode(new byte[]{}, 35)).setCode(402116).setSuccess(false).setSource(AdSource.Platform.GDT));
                ReportUtil.reportLoadResult(adInfo.mediaId ,adInfo.requestId ,StringDecoder.decode(new byte[]{}, 163) ,adInfo.positionId ,0 ,1 ,2 ,402116 ,StringDecoder2.decode(new byte[]{}, 163) ,AdSource.Platform.GDT ,bidding);
                return;
            }

            // Only the first view is kept, matching the single ad requested; its outcome arrives
            // later through onRenderFail or onRenderSuccess.
            nativeExpressView = adList.get(0);
            nativeExpressView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            // A render failure is notified as 402116 and the failed view is destroyed before
            // reporting.
            NativeExpressAdLoader.this.notifyResult(new LoadResult().setMessage(StringDecoder.decode(new byte[]{}, 90)).setCode(402116).setSuccess(false).setSource(AdSource.Platform.GDT));

            if (adView != null) {
                adView.destroy();
            }

            ReportUtil.reportLoadResult(adInfo.mediaId ,adInfo.requestId ,StringDecoder2.decode(new byte[]{}, 0) ,adInfo.positionId ,0 ,1 ,2 ,402116 ,StringDecoder2.decode(new byte[]{}, 21) ,AdSource.Platform.GDT ,bidding);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            // The only place a successful load is notified, so callers see success only for a
            // rendered ad.
            NativeExpressAdLoader.this.notifyResult(new LoadResult().setSource(AdSource.Platform.GDT).setSuccess(true));
            ReportUtil.reportLoadResult(adInfo.mediaId ,adInfo.requestId ,StringDecoder2.decode(new byte[]{}, 70) ,adInfo.positionId ,0 ,1 ,1 ,-10000 ,"" ,AdSource.Platform.GDT ,bidding);
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            // The callback is skipped until createExpressView has produced expressView, but the
            // exposure is reported either way.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Elapsed time runs from startTime to this exposure.
            long exposeDuration = System.currentTimeMillis() - startTime;
            ReportUtil.reportExposure(StringDecoder.decode(new byte[]{}, 13) ,String.valueOf(AdSource.Platform.GDT) ,adInfo.positionId ,adInfo.requestId ,adInfo.mediaId ,exposeDuration ,0 ,bidding);
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            ReportUtil.reportClick(StringDecoder2.decode(new byte[]{}, 127) ,String.valueOf(AdSource.Platform.GDT) ,adInfo.positionId ,adInfo.requestId ,adInfo.mediaId ,0 ,false ,bidding);
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        // This event and both overlay events below are neither forwarded nor reported.
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {

        }
    };

    public NativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        loadAdWithToken(null);
    }

    public void loadAdWithToken(String token) {
        // Missing context, params or position id fails at once with 402116, before any request or
        // report.
        if (context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            notifyResult(new LoadResult().setSource(AdSource.Platform.GDT).setCode(402116).setMessage(StringDecoder.decode(new byte[]{}, 182)).setSuccess(false));
            return;
        }
        // Auto height is used in both cases; the width is full width unless getAdWidth yields a
        // positive value.
        int width = getAdWidth(context, params.getNativeExpressWidth());
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        if (width > 0) {
            adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        }

        NativeExpressAD nativeExpressAD;

        // A non-empty token selects the token constructor used by the bidding path; otherwise the
        // plain request is made.
        if (!TextUtils.isEmpty(token)) {
            nativeExpressAD = new NativeExpressAD(context, adSize, params.getPositionId(), listener, token);
        } else {
            nativeExpressAD = new NativeExpressAD(context, adSize, params.getPositionId(), listener);
        }

        VideoOption.Builder builder = new VideoOption.Builder();
        // Video ads allow user control, start muted, and follow the autoplay policy from params.
        VideoOption option = builder
                .setEnableUserControl(true)
                .setAutoPlayPolicy(params.getVideoPolicy())
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(option);
        // Requests exactly one ad, which is why onADLoaded reads only index 0; the request is
        // reported after the call is made.
        nativeExpressAD.loadAD(1);
        ReportUtil.reportRequest(adInfo.mediaId ,adInfo.requestId ,StringDecoder.decode(new byte[]{}, 170) ,1 ,0 ,1 ,AdSource.Platform.GDT ,1 ,bidding);
    }

    @Override
    public void onAdResponse(AdItem response, long interval) {
        // Without an end card there is no token to load with, so the bid fails with 402116.
        if (response == null || response.getEndCard() == null) {
            notifyResult(new LoadResult().setMessage(StringDecoder.decode(new byte[]{}, 19)).setCode(402116).setSuccess(false).setSource(AdSource.Platform.GDT));
            return;
        }

        try {
            // Set before loading so every later report from the listener carries bidding true; it
            // stays true even if the load throws.
            bidding = true;
            loadAdWithToken(response.getEndCard().getToken());
        } catch (Exception e) {
            // Catches only exceptions thrown while loadAdWithToken runs; failures reported later
            // come through the listener.
            notifyResult(new LoadResult().setMessage(StringDecoder.decode(new byte[]{}, 112)).setCode(402116).setSuccess(false).setSource(AdSource.Platform.GDT));
        }
    }

    @Override
    public void createExpressView() {
        // Before onADLoaded has stored a view there is nothing to wrap, and expressView keeps its
        // current value.
        if (nativeExpressView == null) {
            return;
        }
        expressView = new GdtNativeExpressView(context, nativeExpressView,
                adInfo.positionId, adInfo.requestId, adInfo.mediaId, bidding);
    }
}
