/*
 * Wraps an ad whose bidding response comes from the VIVO source as a third-party reward video
 * wrapper. handleBidResponse passes the item to doVivoAdLoad; results leave through notifySuccess
 * and notifyFailed, either to the ad listener or as a ResponseBean through notifyExtend. After
 * notifyAdReady, when the FPSetting video flag is on, preLoadVideo starts caching the video
 * through VideoProxyManager. CustomCacheLister reports preload timing once and calls dealCache on
 * the UI thread the first time the cache reaches 100 percent. destroy shuts the proxy down for the
 * same URL.
 */
package com.vivo.mobilead.unified.reward;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import stringguard.core.core.decoder.decoder.StringDecoder;
import stringguard.core.core.decoder.decoder.ByteArrayStringDecoder;

public class VivoThirdRewardVideoAdWrap extends ThirdRewardVideoAdWrap {
    private static final String TAG = null;
    /**
     * Set by preLoadVideo and used by destroy; stays null if no preload ran.
     */
    private String mVideoUrl;
    /**
     * Start of the preload, used to measure how long source info took.
     */
    private long mStartTime;
    /**
     * Guards against calling dealCache more than once.
     */
    private boolean isCacheNotify;

    public VivoThirdRewardVideoAdWrap(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void notifySuccess() {
        // Without an ad item no success bean is sent.
        if (adItemData == null) {
            return;
        }
        ResponseBean bundle = new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true).setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID());

        notifyExtend(bundle);
    }

    @Override
    public void notifyAdReady() {
        super.notifyAdReady();
        if (FPSetting.getInstance().getVideoOptFlag()) {
            preLoadVideo();
        }
    }

    @Override
    public void notifyFailed(@NonNull AdError adError) {
        // The listener is set only once this wrapper is the winner; before that a failure goes to
        // the extend callback as an unsuccessful bean.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            ResponseBean bundle = new ResponseBean()
                    .setMediaSource(ParserField.MediaSource.VIVO)
                    .setSuccess(false).setId(adError.getADID())
                    .setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority()).setCode(adError.getErrorCode())
                    .setError(adError.getErrorMsg());
            notifyExtend(bundle);
        }
    }

    public void preLoadVideo() {
        Video video = adItemData.getVideo();
        // Reset on each call, so destroy shuts down only the URL of the latest preload.
        mVideoUrl = null;
        if (video != null) {
            mVideoUrl = video.getVideoUrl();
        }

        // Ads with dynamic info skip the preload and only log.
        if (getDynamicInfo() != null) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 124), ByteArrayStringDecoder.decode(new byte[]{}, 34));
            return;
        }

        // Preloading runs only when the network type equals 100; any other type skips it.
        if (NetUtils.getNetType(context) != 100) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 164));
            return;
        }
        mStartTime = System.currentTimeMillis();
        //预加载视频
        VideoProxyManager.from().loadVideo(mVideoUrl,
                new CustomCacheLister(this));
    }

    @Override
    public void handleBidResponse(@NonNull ADItemData adItemData, long requestStartTime) {
        doVivoAdLoad(adItemData, requestStartTime);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Called even if preLoadVideo never ran, in which case mVideoUrl is null.
        VideoProxyManager.from().shutdown(mVideoUrl);
    }

    public static class CustomCacheLister implements CacheListener {
        /**
         * A weak reference, so the listener held by the video proxy does not keep the wrapper from
         * being collected.
         */
        private WeakReference<VivoThirdRewardVideoAdWrap> wrapRef = null;
        /**
         * Limits the preload report to one per listener.
         */
        private boolean isReportVideoPreload;

        public CustomCacheLister(VivoThirdRewardVideoAdWrap wrap) {
            wrapRef = new WeakReference<>(wrap);
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 15),
                    String.format(ByteArrayStringDecoder.decode(new byte[]{}, 18),
                    percentsAvailable, cacheFile, url));

            final VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
            // Partial cache progress is only logged; the cached callback needs 100 percent, a
            // media listener and no earlier notice.
            if (wrap != null && percentsAvailable == 100) {
                if (wrap.mediaListener != null && !wrap.isCacheNotify) {
                    // Set before posting, so repeated 100 percent callbacks do not queue more
                    // dealCache calls.
                    wrap.isCacheNotify = true;
                    WorkerThread.runOnUiThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (wrap != null) {
                                wrap.dealCache();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onSourceInfo(SourceInfo sourceInfo) {

            if (sourceInfo != null && !isReportVideoPreload) {
                isReportVideoPreload = true;
                // The report uses elapsed time since preload start, e.g. a start at 1000 ms and
                // source info at 1350 ms gives 350.
                final VivoThirdRewardVideoAdWrap wrap = wrapRef.get();
                if (wrap != null) {
                    ReportUtil.reportVideoPreload(wrap.adItemData, wrap.getReportAdType(),
                            wrap.adItemData.getToken(), wrap.adItemData.getPositionId(),
                            wrap.adItemData.getRequestID(), System.currentTimeMillis() - wrap.mStartTime,
                            sourceInfo.time, sourceInfo.length);
                }
            }
        }
    }

}
