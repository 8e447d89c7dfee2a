/*
 * Loads a GDT banner and hosts it in the inherited bannerView container. A plain load (loadAd) and
 * a bid load (handleBidResponse) both go through loadAdWithBid. That method builds a new
 * UnifiedBannerView wired to the shared listener, sets its refresh interval, reports the request
 * and starts loading. The listener sends results back through notifyExtend as ResponseBean
 * objects, forwards show, click and close to bannerAdListener, and reports response, exposure and
 * click events. isBidding goes into every report so bid and plain loads can be told apart.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import strguard.runtime.internal.text.decoder.StringDecoder;
import strguard.runtime.internal.text.decoder.ByteArrayStringDecoder;

public class GDTThirdBannerAdWrap extends ThirdBannerAdWrap {

    private UnifiedBannerView gdtBannerView;
    /**
     * Read from adParams at construction. If it is not positive at load time, it is replaced by
     * the FPSetting default, and that replacement is kept for later loads.
     */
    private int refreshSeconds;

    public GDTThirdBannerAdWrap(Activity activity, AdParams adParams){
        super(activity,adParams);
        this.refreshSeconds = adParams.getRefreshIntervalSeconds();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (gdtBannerView != null) {
            gdtBannerView.destroy();
        }
        // The container is emptied after the SDK view is destroyed, so it does not keep showing a
        // destroyed banner.
        bannerView.removeAllViews();
    }

    @Override
    public void handleBidResponse(ADItemData baseADData, long winnerBid) {
        // With no item or no bidding info there is nothing to load with, so the bid ends at once
        // as a failure with code 402116.
        if(baseADData == null || baseADData.getIntegrationBiddingInfo() == null){
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 209)).setCode(402116).setSuccess(false));
            return;
        }

        try {
            // This is set before loading so the request report inside loadAdWithBid marks the load
            // as a bid. Nothing in this class sets it back to false.
            isBidding = true;
            loadAdWithBid(baseADData.getIntegrationBiddingInfo().getLoadParam());
        }catch(Exception e){
            // Any exception, whether from reading the load param or from loading, becomes the same
            // 402116 failure instead of escaping the caller.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(ByteArrayStringDecoder.decode(new byte[]{}, 146)).setCode(402116).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String bid) {

        // A null or empty bid uses the plain constructor. Otherwise the bid string is passed as
        // the last argument, with null in the fourth.
        if(TextUtils.isEmpty(bid)) {
            gdtBannerView = new UnifiedBannerView(activity, adParams.getPositionId(), unifiedBannerADListener);
        }else{
            gdtBannerView = new UnifiedBannerView(activity, adParams.getPositionId(), unifiedBannerADListener,null,bid);
        }
        // For example, an interval of 0 from adParams takes the FPSetting value, and that value is
        // stored back into the field.
        refreshSeconds = refreshSeconds > 0 ? refreshSeconds : FPSetting.getInstance().getBannerRefreshSeconds();
        gdtBannerView.setRefresh(refreshSeconds);
        // The request is reported before loadAD, so it comes before any listener callback.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId,StringDecoder.decode(new byte[]{}, 4), 1, 1, 1,ParserField.MediaSource.GDT.intValue() ,1,isBidding);
        gdtBannerView.loadAD();
    }

    private final UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {

        @Override
        public void onADReceive() {

            // Replacing the container's children leaves only the newest banner showing. Success is
            // still notified when gdtBannerView is null.
            if(gdtBannerView != null){
                bannerView.removeAllViews();
                bannerView.addView(gdtBannerView);
            }
            notifyExtend(new ResponseBean().setSuccess(true).setMediaSource(ParserField.MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(),reqId,ByteArrayStringDecoder.decode(new byte[]{}, 52),
                    token,1, 1, 1, -10000, "", ParserField.MediaSource.GDT,isBidding);
        }

        @Override
        public void onADExposure() {
            if(bannerAdListener != null){
                bannerAdListener.onAdShow();
            }
            // Milliseconds from when the ad was marked ready until the SDK reported exposure.
            long exposureTime = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(StringDecoder.decode(new byte[]{}, 230), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, exposureTime, 1,isBidding);

        }

        @Override
        public void onADClosed() {
            //将UnifiedBannerView从bannerView中移除
            if(bannerAdListener != null){
                bannerAdListener.onAdClose();
            }
            // The host is told about the close before the SDK view is destroyed and removed.
            destroy();
        }

        @Override
        public void onADClicked() {
            if(bannerAdListener != null){
                bannerAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 77), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid,1,false,isBidding);
        }

        // Left-application and overlay events are ignored: no listener call and no report.
        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADCloseOverlay() {
        }

        @Override
        public void onNoAD(AdError adError) {

            String reason;
            int code;
            // With an error, the SDK message is kept and its code is mapped through
            // gdtCodeConvert. Without one, a fixed reason with code 402116 is used. The failure is
            // notified first and then reported, carrying the same code and reason.
            if(adError != null){
                reason = adError.getErrorMsg();
                code = com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode());
            }else{
                reason = StringDecoder.decode(new byte[]{}, 164);
                code = 402116;
            }
            notifyExtend(new ResponseBean().setError(reason).setCode(code).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(),reqId, ByteArrayStringDecoder.decode(new byte[]{}, 45),
                    token, 1,1,2, code,reason, ParserField.MediaSource.GDT,isBidding);
        }

    };

}
