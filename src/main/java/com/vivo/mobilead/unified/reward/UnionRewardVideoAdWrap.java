/*
 * Requests a rewarded video from several ad sources at once for one position and passes on the one
 * that wins. loadAd creates one ThirdRewardVideoAdWrap per source that is configured in
 * positionUnits (non-vivo sources must also pass a package check) and keys it by media source in
 * adWraps. It points each wrap at the shared filterTask, starts every load, then hands filterTask
 * to a worker thread with a timeout. filterTask reports through filterCallback: onAdReady stores
 * the chosen wrap in adWrap, passes it the app listeners and releases the others, while onFailed
 * reports the failure and releases all of them. Price, win and loss notices, showing and
 * destroying then go to adWrap, which stays null until a winner is chosen.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import obfuscation.text.text.codec.codec.StringDecoder;
import obfuscation.text.text.codec.codec.ByteArrayStringDecoder;

/**
 * 激励视频联合广告类
 */
public class UnionRewardVideoAdWrap extends BaseRewardVideoAdWrap {

    // 创建的广告包装类集合
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;

    /**
     * Position config per media source, looked up by the position ID; a source is only tried when
     * it has an entry here.
     */
    private HashMap<Integer, PositionUnit> positionUnits;

    // 广告价格优选任务
    private FilterTask filterTask;

    /**
     * Winning wrap; null before onAdReady runs or when filtering fails, which every delegating
     * method checks.
     */
    private ThirdRewardVideoAdWrap adWrap;

    public UnionRewardVideoAdWrap(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super(context, adParams);
        this.rewardVideoAdListener = rewardVideoAdListener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // The filter task is built once with this instance's reqId and position ID, and loadAd
        // reuses it.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }


    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer mediaSource) {
            // A media source missing from adWraps leaves adWrap null, which skips the listener
            // setup but still releases every other wrap.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Clearing the extend callback detaches the winner from filterTask, so its later
                // results no longer go into the filtering.
                adWrap.setExtendCallback(null);
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                // Ready time is stamped here; the TT wrap later subtracts it from the show time to
                // report the display delay.
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // Ks wraps signal caching through onVideoCached on the media listener, and every
                // other source uses notifyCahce on the wrap.
                if(adWrap instanceof KsThirdRewardVideoAdWrap){
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                // The shared RequestLimit records this moment as the last request time.
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());
                showToast();
            }
            // 释放其他广告
            Utils.destroyNewUnusedWraps(mediaSource, adWraps);
        }

        @Override
        public void onFailed(int adErrorCode, String adErrorMsg) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(adErrorCode, adErrorMsg));
            }

            // 释放广告
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // The token is replaced only by a non-empty one; the token passed to the winner in
            // onAdReady is whatever is stored here at that moment.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 34), reportData.result, String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId, reportData.token, reportData.posId, reportData.reqId, reportData.linkErrCode, false);
        }
    };

    private void showToast() {
        // Test toasts cover only the vivo, TT and GDT wraps; a Ks winner shows none.
        if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only the winner is destroyed here, as the filter callbacks already release the other
        // wraps.
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        // -3 is returned while no winner has been chosen.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void loadAd() {
        // Each created source appends its ID and a separator; the last character is cut off when
        // the request is reported.
        StringBuilder reportSource = new StringBuilder();
        ThirdRewardVideoAdWrap vivoThirdRewardVideoAdWrap;
        ThirdRewardVideoAdWrap ttThirdRewardVideoAdWrap;
        ThirdRewardVideoAdWrap gdtRewardVideoAdWrap;
        ThirdRewardVideoAdWrap ksRewardVideoAdWrap;
        AdParams vivoAdParams;
        // vivo激励全部判断
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            vivoAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId).setFloorPrice(adParams.getFloorPrice()).setWxAppid(adParams.getWxAppId()).build();
            vivoThirdRewardVideoAdWrap = new VivoThirdRewardVideoAdWrap(context, vivoAdParams);
            adWraps.put(ParserField.MediaSource.VIVO, vivoThirdRewardVideoAdWrap);
            reportSource.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{}, 211));
        }
        // 字节激励
        if (PackageCheckUtil.ttRewardCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams ttAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId).build();
            ttThirdRewardVideoAdWrap = new TTThirdRewardVideoAdWrap(context, ttAdParams);
            adWraps.put(ParserField.MediaSource.TT, ttThirdRewardVideoAdWrap);
            reportSource.append(ParserField.MediaSource.TT).append(StringDecoder.decode(new byte[]{}, 210));
        }
        // 广点通激励
        if (PackageCheckUtil.gdtRewardCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams gdtAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId).build();
            gdtRewardVideoAdWrap = new GDTThirdRewardVideoAdWrap(context, gdtAdParams);
            adWraps.put(ParserField.MediaSource.GDT, gdtRewardVideoAdWrap);
            reportSource.append(ParserField.MediaSource.GDT).append(ByteArrayStringDecoder.decode(new byte[]{}, 150));
        }
        // 快手激励
        if (PackageCheckUtil.ksRewardCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            AdParams ksAdParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId).build();
            ksRewardVideoAdWrap = new KsThirdRewardVideoAdWrap(context, ksAdParams);
            adWraps.put(ParserField.MediaSource.KS, ksRewardVideoAdWrap);
            reportSource.append(ParserField.MediaSource.KS).append(ByteArrayStringDecoder.decode(new byte[]{}, 214));
        }

        // The number of created wraps tells filterTask how many results to wait for.
        int size = adWraps.size();
        if (size > 0) {
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(size);
            ThirdRewardVideoAdWrap tmpWrap;
            for (int i = 0; i < size; i++) {
                tmpWrap = adWraps.valueAt(i);
                if (tmpWrap != null) {
                    // Every wrap reports its load result to filterTask, which collects them to
                    // pick the winner.
                    tmpWrap.setExtendCallback(filterTask);
                    tmpWrap.setPuuid(adParams.getPositionId());
                    tmpWrap.setReqId(reqId);
                    if (tmpWrap instanceof VivoThirdRewardVideoAdWrap) {
                        // The vivo wrap is loaded through its parameterised loadAd, and the others
                        // through the plain one.
                        tmpWrap.loadAd(2, 1, -1, false);
                    } else {
                        tmpWrap.loadAd();
                    }
                }
            }

            // Filtering runs on a worker thread with a timeout value from PositionHelper, so a
            // result comes even if some sources never answer.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(9));

            // 请求开始上报
            ReportUtil.reportMoreRequest(ByteArrayStringDecoder.decode(new byte[]{}, 58), reportSource.substring(0, reportSource.length() - 1), reqId, adParams.getPositionId());
        } else {
            // When no source could be created, the load fails at once with 40212 and no request
            // report is sent.
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(40212, ByteArrayStringDecoder.decode(new byte[]{}, 212)));
            }
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int extInfo) {
        // Without a winner, win and loss notices are dropped.
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice, extInfo);
        }
    }

    @Override
    public void sendWinNotification(int secondPrice) {
        if (adWrap != null) {
            adWrap.sendWinNotification(secondPrice);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Without a winner, showAd does nothing and calls no listener.
        if (adWrap != null) {
            try {
                adWrap.showAd(activity);
            } catch (Exception e) {
                // The shared playing flag is reset because a wrap such as the TT one sets it
                // before showing; a 402128 failure is then reported to the app.
                RequestLimit.from().setPlaying(false);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdFailed(new VivoAdError(402128, ByteArrayStringDecoder.decode(new byte[]{}, 203)));
                }
            }
        }
    }
}
