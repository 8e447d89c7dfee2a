/*
 * Wraps the UnifiedInterstitialAD from the com.qq.e SDK as a ThirdInterstitialAdWrap. It loads
 * either a regular interstitial or a full-screen video ad, depending on material type, and turns
 * the SDK callbacks into calls on this wrapper's listeners and into reports. Every load goes
 * through loadAdWithBid, which reports the request, stores materialType and then picks loadVideoAd
 * or loadAd. Each of those destroys any previous ad and builds a new one bound to the shared
 * interstitialADListener. Load results reach the caller through notifyExtend with a ResponseBean,
 * while show, click, close and video events go to interstitialListener and mediaListener.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.ByteArrayStringDecoder;

public class GDTThirdInterstitialAdWrap extends ThirdInterstitialAdWrap {
    private int materialType;
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * A single listener instance serves both load paths. Its response reports read materialType,
     * so they describe the most recent load.
     */
    private UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            // The media listener is attached on receive rather than at construction, and only if
            // the ad has not already been destroyed.
            if (unifiedInterstitialAD != null) {
                unifiedInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady(long l) {

                    }

                    @Override
                    public void onVideoStart() {
                        if (mediaListener != null) {
                            mediaListener.onVideoStart();
                        }
                        // The video-start report carries the current isBidding value, so bid and
                        // non-bid loads are reported apart.
                        ReportUtil.reportThirdVideoStart(ByteArrayStringDecoder.decode(new byte[]{-72}, 137), String.valueOf(ParserField.MediaSource.GDT), token,
                                reqId, puuid, 1, isBidding);
                    }

                    @Override
                    public void onVideoPause() {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        if (mediaListener != null) {
                            mediaListener.onVideoCompletion();
                        }

                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        if (mediaListener != null) {
                            // The SDK error code is mapped through gdtCodeConvert before it is
                            // forwarded, so callers see codes in this library's scheme rather than
                            // the SDK's own.
                            mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()), adError.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {

                    }

                    @Override
                    public void onVideoPageClose() {

                    }
                });
            }

            // Success reaches the caller first and is reported second. The report passes result 1
            // with error code -10000 and an empty message, while onNoAD passes result 2 with the
            // raw SDK code.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setSuccess(true));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteArrayStringDecoder.decode(new byte[]{86}, 103), token, 1, materialType, 1, -10000, "", ParserField.MediaSource.GDT, isBidding);

        }

        @Override
        public void onADExposure() {
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            // Milliseconds between adReadyTime and exposure, sent with the show report.
            long time = System.currentTimeMillis() - adReadyTime;
            ReportUtil.reportThirdAdShow(ByteArrayStringDecoder.decode(new byte[]{49}, 0), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, time, 1, isBidding);
        }

        @Override
        public void onADClicked() {
            if (interstitialListener != null) {
                interstitialListener.onAdClick();
            }

            // Unlike the other reports, the click report passes a fixed false before isBidding.
            ReportUtil.reportThirdAdClick(StringDecoder.decode(new byte[]{}, 59), String.valueOf(ParserField.MediaSource.GDT), token, reqId, puuid, 1, false, isBidding);
        }

        @Override
        public void onADOpened() {


        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            // The caller is told of the close before destroy runs, while the ad object still
            // exists.
            if (interstitialListener != null) {
                interstitialListener.onAdClose();
            }
            destroy();
            // Dropping these references releases the activity and context. After a close, showAd
            // and showVideoAd do nothing because the ad is null.
            interstitialListener = null;
            mediaListener = null;
            activity = null;
            context = null;
        }

        @Override
        public void onNoAD(AdError adError) {
            // Failure goes to the caller with the converted code, while the report below keeps the
            // raw SDK error code and message.
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT)
                    .setError(adError.getErrorMsg())
                    .setCode(com.vivo.mobilead.unified.base.config.Error.gdtCodeConvert(adError.getErrorCode()))
                    .setSuccess(false));
            ReportUtil.reportThirdAdResponse(adParams.getPositionId(), reqId, ByteArrayStringDecoder.decode(new byte[]{-38}, 235), token, 1, materialType, 2, adError.getErrorCode(), adError.getErrorMsg(), ParserField.MediaSource.GDT, isBidding);

        }

        @Override
        public void onVideoCached() {
            // Cached video is handed to the base class through dealCache.
            dealCache();
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {
            // A render failure is signalled with code 402126 through notifyExtend only. No report
            // call is made here.
            notifyExtend(new ResponseBean().setError(StringDecoder.decode(new byte[]{}, 42)).setCode(402126).setSuccess(false).setMediaSource(ParserField.MediaSource.GDT));
        }
    };


    public GDTThirdInterstitialAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
    }

    /**
     * Options for the full-screen path: sound on, user control enabled and autoplay policy 2. Only
     * loadVideoAd uses them.
     */
    private VideoOption getFullVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setEnableUserControl(true)
                .setAutoPlayPolicy(2)
                .build();
        return videoOption;
    }

    /**
     * Options for the regular interstitial: muted autoplay with policy 0 and user control enabled.
     */
    private VideoOption getVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setEnableUserControl(true)
                .setAutoPlayPolicy(0)
                .build();
        return videoOption;
    }


    @Override
    public void destroy() {
        // The ad is closed before it is destroyed, then cleared. The null guard makes a second
        // call do nothing.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.close();
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }

    @Override
    public void handleBidResponse(int type, ADItemData adItemData, long freeExpose) {
        // A bid load needs both the item and its bidding info. Without them, or if loading throws,
        // the caller gets code 402116. isBidding is set before loading, so the request report
        // already carries true.
        if (adItemData != null && adItemData.getIntegrationBiddingInfo() != null) {
            try {
                isBidding = true;
                loadAdWithBid(type, adItemData.getIntegrationBiddingInfo().getLoadParam());
            } catch (Exception e) {
                notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 160)).setCode(402116).setSuccess(false));
            }
        } else {
            notifyExtend(new ResponseBean().setMediaSource(ParserField.MediaSource.GDT).setError(StringDecoder.decode(new byte[]{}, 40)).setCode(402116).setSuccess(false));
        }
    }

    @Override
    public void loadAd(int materialType) {
        // The non-bid path passes a null loadParam. isBidding is left as it is.
        loadAdWithBid(materialType, null);
    }


    public void loadAdWithBid(int materialType, String loadParam) {
        // The request is reported with the parameter before materialType is stored. For example,
        // type 2 is reported, stored and then routed to loadVideoAd.
        ReportUtil.reportThirdAdRequest(adParams.getPositionId(), reqId, StringDecoder.decode(new byte[]{}, 236), 1, 1, 1, ParserField.MediaSource.GDT.intValue(), materialType, isBidding);
        this.materialType = materialType;
        // material type 2 is the full-screen video ad
        if(materialType == 2) {
            // Any other type, such as 1, falls through to the regular interstitial.
            loadVideoAd(loadParam);
        }else {
            loadAd(loadParam);
        }
    }

    @Override
    public void loadVideoAd() {
        loadVideoAd(null);
    }

    @Override
    public void showAd() {
        // showAd uses the stored activity and pairs with loadAd. It skips showing when that
        // activity is finishing.
        if (unifiedInterstitialAD != null && !activity.isFinishing()) {
            unifiedInterstitialAD.show(activity);
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        // showVideoAd uses the activity passed in and pairs with loadVideoAd's loadFullScreenAD.
        if (unifiedInterstitialAD != null && !activity.isFinishing()) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    public void loadAd() {
        loadAd(null);
    }

    public void loadVideoAd(String loadParam) {
        // Destroying first keeps at most one SDK ad alive. A null or empty loadParam selects the
        // plain constructor, and anything else selects the bid constructor with a null fourth
        // argument.
        destroy();
        if (TextUtils.isEmpty(loadParam)) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, loadParam);
        }
        // Play policy 2 is set on the ad here and also inside getFullVideoOption.
        unifiedInterstitialAD.setVideoPlayPolicy(2);
        unifiedInterstitialAD.setVideoOption(getFullVideoOption());

        unifiedInterstitialAD.loadFullScreenAD();
    }


    public void loadAd(String loadParam) {
        destroy();
        if (TextUtils.isEmpty(loadParam)) {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener);
        } else {
            unifiedInterstitialAD = new UnifiedInterstitialAD(activity, adParams.getPositionId(), interstitialADListener, null, loadParam);
        }
        // The regular path uses the muted options and loadAD, so the ad must be shown with showAd
        // rather than showVideoAd.
        unifiedInterstitialAD.setVideoOption(getVideoOption());
        unifiedInterstitialAD.loadAD();
    }
}
