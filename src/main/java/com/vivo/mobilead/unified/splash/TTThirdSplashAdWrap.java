/*
 * Loads a splash ad through the TT ad SDK and reports every outcome twice: as a ResponseBean
 * tagged with the TT media source sent through notifyExtend, and through a ReportUtil call.
 * handleBidResponse sets isBidding and passes the bid's load param to loadAdWithBid, while loadAd
 * passes null. The SDK answers asynchronously on mSplashListener with an error, a loaded ad or a
 * timeout. A loaded ad's view is placed into the inherited splashView container, and
 * adInteractionListener forwards click, show, skip and time-over events to splashAdListener. State
 * shared with the base wrap includes isBidding, reqId, token, puuid and showTime.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.TTAdManagerHolder;

import textcodec.support.support.lookup.lookup.StringLookupAlt;
import textcodec.support.support.lookup.lookup.StringLookup;

public class TTThirdSplashAdWrap extends ThirdSplashAdWrap {

    public TTThirdSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData data, long cpm) {
        // A missing item or missing bidding info fails with code 402114 before the SDK is touched.
        if (data == null || data.getIntegrationBiddingInfo() == null) {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114).setError(StringLookup.decode(new byte[0], 122))
                    .setSuccess(false));
            return;
        }
        try {
            // Set before loading so the request report and every later response, click and show
            // report carry the bidding flag.
            isBidding = true;
            loadAdWithBid(data.getIntegrationBiddingInfo().getLoadParam());
        } catch (Exception e) {
            // Any exception from reading the load param or starting the load becomes the same
            // 402114 failure instead of propagating.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114).setError(StringLookup.decode(new byte[0], 246))
                    .setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null bid id makes withBid build a plain, non-bidding slot.
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bidId) {
        // The SDK must be initialized first; otherwise the load fails at once with 402114 and
        // sends no request report.
        if (!TTAdManagerHolder.isInit()) {
            notifyExtend(new ResponseBean().setError(StringLookup.decode(new byte[0], 161)).setCode(402114)
                    .setSuccess(false).setMediaSource(ParserField.MediaSource.TT));
            return;
        }
        // Request reporting is best effort: its exceptions are swallowed so the load still goes
        // ahead. The FPSetting value defaults to 1.
        try {
            ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringLookupAlt.decode(new byte[0], 205), 1, 1, 1,
                    ParserField.MediaSource.TT.intValue(), 1, FPSetting.getInstance().getInt(StringLookup.decode(new byte[0], 195), 1), isBidding);
        } catch (Exception e) {

        }
        // Only a splash orientation of 1 maps to 1; any other value, for example 0 or 2, yields 2.
        int orientation = 2;
        if (adParams.getSplashOrientation() == 1) {
            orientation = 1;
        }
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adParams.getPositionId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                .setOrientation(orientation)
                .withBid(bidId)
                .build();
        // A new TTAdNative is bound to the wrap's activity on each load, and its results arrive
        // later on mSplashListener.
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
        ttAdNative.loadSplashAd(adSlot, mSplashListener);
    }

    private TTAdNative.SplashAdListener mSplashListener = new TTAdNative.SplashAdListener() {
        @Override
        public void onError(int i, String s) {
            // The callback receives the converted code, but the report keeps the raw SDK code i.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setError(s)
                    .setCode(com.vivo.mobilead.unified.base.config.Error.ttCodeConvert(i)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookupAlt.decode(new byte[0], 85), token,
                    1, 1, 2, i, s, ParserField.MediaSource.TT, isBidding);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null ad is treated as a failure with 402114, not as an empty success.
            if (ttSplashAd == null) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402114)
                        .setError(StringLookupAlt.decode(new byte[0], 120)).setSuccess(false));
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookupAlt.decode(new byte[0], 248), token,
                        1, 1, 2, 402114, StringLookup.decode(new byte[0], 217), ParserField.MediaSource.TT, isBidding);
            } else {
                // The interaction listener is attached before the view is added, so show and click
                // events reach adInteractionListener.
                ttSplashAd.setSplashInteractionListener(adInteractionListener);
                if (splashView != null) {
                    splashView.addView(ttSplashAd.getSplashView());
                }
                // Success is still notified when splashView is null; notifyAdReady handles that
                // case later.
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));
                // The success report passes 1 and the code/message pair -10000 and "", where the
                // failure paths pass 2 and a real code.
                ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, StringLookup.decode(new byte[0], 229),
                        token,
                        1, 1, 1, -10000, "", ParserField.MediaSource.TT, isBidding);
            }
        }


        @Override
        public void onTimeout() {
            // A timeout has its own code, 402117, distinct from the load failures.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setCode(402117)
                    .setError(StringLookupAlt.decode(new byte[0], 197)).setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId,
                    StringLookup.decode(new byte[0], 48), token,
                    1, 1, 2, 402117, StringLookup.decode(new byte[0], 37), ParserField.MediaSource.TT, isBidding);
        }
    };

    private TTSplashAd.AdInteractionListener adInteractionListener = new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if (splashAdListener != null) {
                splashAdListener.onAdClick();
            }
            // A click is reported even when no splashAdListener is set.
            ReportUtil.reportThirdAdClick(StringLookup.decode(new byte[0], 228), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, 1,
                    false, isBidding);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            // The show cost is the time in ms since notifyAdReady set showTime; for example, ready
            // at 1000 and shown at 1350 gives 350.
            long showAdCost = System.currentTimeMillis() - showTime;
            ReportUtil.reportThirdAdShow(StringLookup.decode(new byte[0], 237), String.valueOf(ParserField.MediaSource.TT), token, reqId, puuid, showAdCost, 1, isBidding);
        }

        @Override
        public void onAdSkip() {
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }

        @Override
        public void onAdTimeOver() {
            if (splashAdListener != null) {
                splashAdListener.onAdTimeOver();
            }
        }
    };

}
