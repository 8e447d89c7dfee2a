/*
 * Adapts a third-party RewardVideoAD SDK to the unified reward listeners. loadAd, or
 * handleBidResponse with a bid payload, builds a RewardVideoAD bound to the single
 * rewardVideoADListener field, reports the request and starts loading. The SDK then calls back
 * into that listener. Load results flow back through notifyExtend as ResponseBeans tagged with the
 * GDT media source. Show, click, reward, close and video events are forwarded to
 * rewardVideoAdListener or mediaListener, and several are also reported. showAd plays the ad only
 * when it is loaded, unshown, not expired and no other reward video is playing.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.Map;

import textcodec.runtime.support.decode.impl.StringDecoder;
import textcodec.runtime.support.decode.impl.ByteArrayStringDecoder;

public class GDTThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;
    private RewardVideoAD rewardVideoAD;

    public GDTThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleBidResponse(ADItemData adItemData, long enableTime) {
        // Bidding needs integration bidding info. Without it, or if building or loading the ad
        // throws, failure code 402116 is sent through notifyExtend, with a different message for
        // each case.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                // isBidding is set before loading so the request report and every later report
                // carry the bidding flag.
                isBidding = true;
                loadAdWithBid(adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(StringDecoder.decode(new byte[]{}, 215)).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setCode(402116).setError(StringDecoder.decode(new byte[]{}, 111)).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        loadAdWithBid(null);
    }

    public void loadAdWithBid(String data) {
        // A null or empty payload, as loadAd always passes, uses the constructor without bid data;
        // otherwise the payload goes to the SDK.
        if (TextUtils.isEmpty(data)) {
            this.rewardVideoAD =
                new RewardVideoAD(this.context, this.adParams.getPositionId(), this.rewardVideoADListener, true);
        } else {
            this.rewardVideoAD = new RewardVideoAD(this.context, this.adParams.getPositionId(), this.rewardVideoADListener,
                true, data);
        }
        // The request is reported before loadAD, so it precedes any listener callback.
        ReportUtil.reportThirdAdRequest(this.adParams.getPositionId(), this.reqId,
            ByteArrayStringDecoder.decode(new byte[]{-24}, 209), 1, 1, 1, ParserField.MediaSource.GDT, 2,
            this.isBidding);
        this.rewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing, with no callback, when nothing is loaded, the ad was already shown, or
        // another reward video is playing.
        if (this.rewardVideoAD != null && !this.rewardVideoAD.hasShown() && !RequestLimit.from().isPlaying()) {
            // show only while at least one second remains before the loaded ad expires
            if (SystemClock.elapsedRealtime() < this.rewardVideoAD.getExpireTimestamp() - 1000) {
                RequestLimit.from().setPlaying(true);
                this.rewardVideoAD.showAD(activity);
                return;
            }
            // Reached when the ad is expired or within a second of expiring. For example, with an
            // expiry of 60000 and a current time of 59500, 59500 < 59000 is false, so 402113 is
            // reported and the playing flag stays unset.
            if (this.rewardVideoAdListener != null) {
                this.rewardVideoAdListener.onAdFailed(new VivoAdError(402113, StringDecoder.decode(new byte[]{}, 57)));
            }
        }
    }

    /**
     * One listener instance serves every RewardVideoAD this wrapper creates, so all callbacks act
     * on the wrapper's current fields.
     */
    private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            // A successful load is reported with no show priority; caching completes separately in
            // onVideoCached.
            GDTThirdRewardVideoAdWrap.this.notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(true));
            ReportUtil.reportThirdAdResponse(GDTThirdRewardVideoAdWrap.this.adParams.getPositionId(), GDTThirdRewardVideoAdWrap.this.reqId, ByteArrayStringDecoder.decode(new byte[]{-40}, 225), GDTThirdRewardVideoAdWrap.this.token, 1, 2, 1, -10000, "", ParserField.MediaSource.GDT, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        @Override
        public void onVideoCached() {
            GDTThirdRewardVideoAdWrap.this.dealCache();
        }

        @Override
        public void onADShow() {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onAdShow();
            }
            // The time from readiness to display, in milliseconds. For example, ready at 1000 and
            // shown at 4500 gives 3500.
            long readyDuration = System.currentTimeMillis() - GDTThirdRewardVideoAdWrap.this.adReadyTime;
            ReportUtil.reportThirdAdShow(ByteArrayStringDecoder.decode(new byte[]{86}, 111), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, readyDuration, 1, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        @Override
        public void onADExpose() {
            // Exposure, not onADShow, is what signals video start to the media listener and the
            // video-start report.
            if (GDTThirdRewardVideoAdWrap.this.mediaListener != null) {
                GDTThirdRewardVideoAdWrap.this.mediaListener.onVideoStart();
            }
            ReportUtil.reportThirdVideoStart(StringDecoder.decode(new byte[]{}, 91), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // The reward map is ignored; the listener only learns that the reward was verified.
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onRewardVerify();
            }
        }

        @Override
        public void onADClick() {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onAdClick();
            }
            ReportUtil.reportThirdAdClick(ByteArrayStringDecoder.decode(new byte[]{-124}, 189), String.valueOf(ParserField.MediaSource.GDT), GDTThirdRewardVideoAdWrap.this.token, GDTThirdRewardVideoAdWrap.this.reqId, GDTThirdRewardVideoAdWrap.this.puuid, 1, false, GDTThirdRewardVideoAdWrap.this.isBidding);
        }

        @Override
        public void onADClose() {
            if (GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener != null) {
                GDTThirdRewardVideoAdWrap.this.rewardVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            if (GDTThirdRewardVideoAdWrap.this.mediaListener != null) {
                GDTThirdRewardVideoAdWrap.this.mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onError(AdError adError) {
            // A null error is replaced with a default AdError so the code and message reads below
            // cannot fail.
            if (adError == null) {
                adError = new AdError();
            }
            // Codes 5002 and 5003 are treated as playback errors, not load failures. They go only
            // to mediaListener with a converted code, are not reported, and are dropped when no
            // mediaListener is set.
            if (adError.getErrorCode() == 5002 || adError.getErrorCode() == 5003) {
                if (GDTThirdRewardVideoAdWrap.this.mediaListener != null) {
                    GDTThirdRewardVideoAdWrap.this.mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                    return;
                }
                return;
            }
            // Any other code counts as a failed load. The response carries the converted code,
            // while the report keeps the raw SDK code and message.
            GDTThirdRewardVideoAdWrap.this.notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setShowPriority(null).setSuccess(false).setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode())).setError(adError.getErrorMsg()));
            ReportUtil.reportThirdAdResponse(GDTThirdRewardVideoAdWrap.this.adParams.getPositionId(), GDTThirdRewardVideoAdWrap.this.reqId, ByteArrayStringDecoder.decode(new byte[]{26}, 35), GDTThirdRewardVideoAdWrap.this.token, 1, 2, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, GDTThirdRewardVideoAdWrap.this.isBidding);
        }
    };
}
