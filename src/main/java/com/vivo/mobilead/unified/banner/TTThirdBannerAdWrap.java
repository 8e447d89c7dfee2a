/*
 * Loads one banner express ad through the TT SDK and shows its rendered view inside the inherited
 * bannerView frame. loadAd starts a plain request, and handleBidResponse starts one with the bid's
 * load parameter; both run loadAdWithBid. That method checks that the SDK is initialised, sizes
 * the slot from the screen, reports the request, and on load takes the first ad, sets its slide
 * interval, attaches the dislike and interaction listeners and calls render. Load errors, empty
 * results and render outcomes reach notifyExtend as ResponseBeans and are also reported. Clicks,
 * shows and dislike-closes are forwarded to bannerAdListener.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

import guard.text.text.codec.codec.StringLookupAlt;
import guard.text.text.codec.codec.StringLookup;

public class TTThirdBannerAdWrap extends ThirdBannerAdWrap {

    private TTNativeExpressAd bannerAd;
    /**
     * Attached to the loaded ad in onNativeExpressAdLoad before render, so the render result,
     * shows and clicks all arrive here.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringLookup.decode(new byte[]{}, 129), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdShow();
            }
            long currentTime = System.currentTimeMillis();
            // adReadyTime is set by notifyAdReady in the parent class. If that was never called it
            // is still 0, and the delay equals the current epoch milliseconds.
            long showDelay = currentTime - adReadyTime;
            ReportUtil.reportThirdAdShow(StringLookupAlt.decode(new byte[]{}, 213), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, showDelay, 1, isBidding);
        }

        @Override
        public void onRenderFail(View view, String msg, int errorCode) {
            // The ResponseBean carries the TT error code after Error.ttCodeConvert maps it, while
            // the report below keeps the raw errorCode.
            notifyExtend(new ResponseBean().setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(errorCode)).setError(msg).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookup.decode(new byte[]{}, 241), token, 1, 1, 2, errorCode, msg, ParserField.MediaSource.TT, isBidding);

        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // A successful render with a null view is still treated as a failure with code 402114.
            if (view != null) {
                // Clearing the frame first means it only ever holds the most recently rendered
                // view.
                bannerView.removeAllViews();
                bannerView.addView(view);
                // Success goes only to the extend callback; bannerAdListener is not told of
                // readiness here.
                notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookupAlt.decode(new byte[]{}, 199), token, 1, 1, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
            } else {
                notifyExtend(new ResponseBean().setCode(402114).setError(StringLookupAlt.decode(new byte[]{}, 12)).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookup.decode(new byte[]{}, 18), token, 1, 1, 2, 402114, StringLookup.decode(new byte[]{}, 89), ParserField.MediaSource.TT, isBidding);
            }
        }
    };

    /**
     * Taken from AdParams in the constructor. If it is 0 or negative, onNativeExpressAdLoad
     * replaces it with the FPSetting default.
     */
    private int refreshSeconds;
    /**
     * Choosing a dislike reason closes and destroys the banner; cancelling or showing the dialog
     * does nothing.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int i, String s, boolean b) {
            if (bannerAdListener != null) {
                bannerAdListener.onAdClose();
            }
            destroy();
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onShow() {
        }
    };


    public TTThirdBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.refreshSeconds = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void destroy() {
        super.destroy();
        // bannerAd stays null until a load returns at least one ad, so destroy can run before or
        // after a failed load.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Emptying the frame removes the TT view from any layout that is showing bannerView.
        bannerView.removeAllViews();
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long v) {
        // Without bidding info there is no load parameter, so the bid fails straight away with
        // code 402114.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // Set before loading so the request and response reports for this load carry the
                // bidding flag; nothing here resets it afterwards.
                isBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringLookup.decode(new byte[]{}, 149)).setCode(402114).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(StringLookupAlt.decode(new byte[]{}, 141)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null load parameter builds a slot without bid data.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String loadParam) {
        // Without an initialised SDK the load fails at once and nothing is reported as requested.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setError(StringLookupAlt.decode(new byte[]{}, 23)).setCode(402114).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // The shorter screen side is used so the width does not depend on orientation. For
        // example, on a 1080x2340 screen the width is 1080 and the height is round(1080 * 17 /
        // 108) = 170 pixels; both are divided by the density to get the accepted express size.
        float bannerWidth = Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
        int bannerHeight = Math.round(bannerWidth * 17F / 108F);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Math.round(bannerWidth / DeviceInfo.getDeviceDensity()), Math.round(bannerHeight / DeviceInfo.getDeviceDensity()))
                .setImageAcceptedSize(640, 100).withBid(loadParam)
                .build();

        // The request is reported before the SDK call, so every response report below follows a
        // request report.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringLookup.decode(new byte[]{}, 100), 1, 1, 1, ParserField.MediaSource.TT.intValue(), 1, isBidding);
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(context);
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors pass the TT code through unchanged, unlike render failures, which
                // are converted.
                notifyExtend(new ResponseBean().setError(message).setCode(code).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookupAlt.decode(new byte[]{}, 166), token, 1, 1, 2, code, message, ParserField.MediaSource.TT, isBidding);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is a failure with code 402114, and no render starts.
                if (list == null || list.size() == 0) {
                    notifyExtend(new ResponseBean().setCode(402114).setError(StringLookupAlt.decode(new byte[]{}, 236)).setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
                    ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookup.decode(new byte[]{}, 88), token, 1, 1, 2, 402114, StringLookupAlt.decode(new byte[]{}, 168), ParserField.MediaSource.TT, isBidding);
                    return;
                }
                // Only the first ad is used, matching the slot's ad count of 1.
                bannerAd = list.get(0);
                // The fallback is written back to the field, so later loads keep it. The interval
                // is in milliseconds, so 30 seconds becomes 30000.
                refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();
                bannerAd.setSlideIntervalTime(refreshSeconds * 1000);

                // Both listeners must be set before render, because the render result is delivered
                // only through expressAdInteractionListener.
                bannerAd.setDislikeCallback(activity, dislikeInteractionCallback);
                bannerAd.setExpressInteractionListener(expressAdInteractionListener);
                bannerAd.render();
            }
        });
    }
}
