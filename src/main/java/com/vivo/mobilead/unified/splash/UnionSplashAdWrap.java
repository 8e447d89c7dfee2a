/*
 * Runs one splash ad request across several ad sources at once and passes the winning one to the
 * app listener. loadAd builds one ThirdSplashAdWrap per source that has a position unit and passes
 * its checks, points each at a shared FilterTask, starts them all, then schedules the task with a
 * timeout. The task answers through filterCallback with either a chosen source key or a failure.
 * The chosen wrap becomes adWrap, and price queries, bid notifications and destroy are then handed
 * to it, while losing wraps go to Utils.destroyNewUnusedWraps.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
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

import strdecode.core.core.impl.impl.StringDecoder;
import strdecode.core.core.impl.impl.ByteArrayStringDecoder;

public class UnionSplashAdWrap extends BaseSplashAdWrap{

    /**
     * Candidate wraps keyed by media source id; FilterTask hands back the same key in onAdReady.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;
    /**
     * The winning wrap, null until onAdReady finds one; each getter and notification below has a
     * fallback for null.
     */
    private ThirdSplashAdWrap adWrap;
    private FilterTask filterTask;
    /**
     * Position units for this position id keyed by media source; null or empty makes loadAd fail
     * with 40212.
     */
    private HashMap<Integer, PositionUnit> positionUnits;


    private FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onAdReady(Integer filterPosition) {
            // The winner is looked up by source key; if nothing is stored under it, the listener
            // gets no ready event, but the other wraps are still released below.
            adWrap = adWraps.get(filterPosition);
            if (adWrap != null) {
                // Token is the value last saved by onReport, if a non-empty one arrived.
                adWrap.setToken(token);
                // Clearing the extend callback detaches the winner from the filter task, so its
                // later events go only to splashAdListener.
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();

                showToast();
            }
            // Passing the winning key keeps that wrap alive while the rest are released.
            Utils.destroyNewUnusedWraps(filterPosition, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            UnifiedVivoSplashAdListener listener = splashAdListener;
            if (listener != null) {
                listener.onAdFailed(new VivoAdError(errorCode,errorMsg));
            }
            // With no winner, null leaves every wrap open to cleanup.
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData unionReportData) {
            // An empty token in a report never overwrites one saved earlier.
            if (!TextUtils.isEmpty(unionReportData.token)) {
                token = unionReportData.token;
            }
            ReportUtil.reportMoreResponse(ByteArrayStringDecoder.decode(new byte[]{}, 62), unionReportData.result, String.valueOf(unionReportData.winSdk), unionReportData.acWinSdk, unionReportData.adId, unionReportData.token, unionReportData.posId, unionReportData.reqId, unionReportData.linkErrCode, false);
        }
    };

    public UnionSplashAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        super(activity,adParams);
        splashAdListener = listener;
        adWraps = new SparseArray<>();
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        // The task gets its callback and request count only in loadAd, once the number of wraps is
        // known.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    /**
     * 测试广告显示 toast
     */
    private void showToast() {
        // The last branch covers the KS wrap and any other subtype not matched above.
        if (adWrap instanceof VivoThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdSplashAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }

    }

    @Override
    public void destroy() {
        // Only the winner is destroyed here; losing wraps are released by destroyNewUnusedWraps
        // when the filter finishes.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }

    }

    @Override
    public int getPrice() {
        if (adWrap == null) {
            // -3 means no source has won yet.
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
        StringBuilder sdksb = new StringBuilder();
        if (positionUnits == null || positionUnits.isEmpty()) {
            onFailed(40212, ByteArrayStringDecoder.decode(new byte[]{}, 79));
            return;
        }
        // The VIVO source is added whenever it has a position unit, with no package or orientation
        // check, and it is the only one given the Wx app id.
        PositionUnit vivoAdPos = positionUnits.get(ParserField.MediaSource.VIVO);
        if (vivoAdPos != null) {
            AdParams adParams = new AdParams.Builder(vivoAdPos.posId)
                    .setSplashOrientation(this.adParams.getSplashOrientation())
                    .setFloorPrice(this.adParams.getFloorPrice())
                    .setWxAppid(this.adParams.getWxAppId())
                    .build();
            VivoThirdSplashAdWrap vivofetcher = new VivoThirdSplashAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.VIVO, vivofetcher);
            sdksb.append(ParserField.MediaSource.VIVO).append(ByteArrayStringDecoder.decode(new byte[]{}, 175));
        }

        PositionUnit ttAdPos = positionUnits.get(ParserField.MediaSource.TT);
        // Each other source needs its package check to pass, a position unit and splash
        // orientation 1; with orientation 2, for example, only the VIVO wrap can be built.
        if (PackageCheckUtil.ttSplashCheck() && ttAdPos != null && adParams.getSplashOrientation() == 1) {
            AdParams adParams1 = new AdParams.Builder(ttAdPos.posId)
                    .setSplashOrientation(this.adParams.getSplashOrientation())
                    .setFloorPrice(this.adParams.getFloorPrice())
                    .build();
            TTThirdSplashAdWrap ttSplashFetcher = new TTThirdSplashAdWrap(activity, adParams1);
            adWraps.put(ParserField.MediaSource.TT, ttSplashFetcher);
            sdksb.append(ParserField.MediaSource.TT).append(ByteArrayStringDecoder.decode(new byte[]{}, 68));
        }

        PositionUnit gdtAdPos = positionUnits.get(ParserField.MediaSource.GDT);
        if (PackageCheckUtil.gdtSplashCheck() && gdtAdPos != null && adParams.getSplashOrientation() == 1) {
            AdParams gdtadparams = new AdParams.Builder(gdtAdPos.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            GDTThirdSplashAdWrap gdtSplashAdWrap = new GDTThirdSplashAdWrap(activity, gdtadparams);
            adWraps.put(ParserField.MediaSource.GDT, gdtSplashAdWrap);
            sdksb.append(ParserField.MediaSource.GDT).append(ByteArrayStringDecoder.decode(new byte[]{}, 169));
        }

        PositionUnit ksAdPos = positionUnits.get(ParserField.MediaSource.KS);
        if (PackageCheckUtil.ksSplashCheck() && ksAdPos != null && adParams.getSplashOrientation() == 1) {
            AdParams ksadparams = new AdParams.Builder(ksAdPos.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .build();
            KsThirdSplashAdWrap ksSplashAdWrap = new KsThirdSplashAdWrap(activity, ksadparams);
            adWraps.put(ParserField.MediaSource.KS, ksSplashAdWrap);
            sdksb.append(ParserField.MediaSource.KS).append(ByteArrayStringDecoder.decode(new byte[]{}, 43));
        }
        // The request count equals the number of built wraps, so VIVO plus GDT gives 2, and the
        // filter knows how many answers to expect.
        int wrapsSize = adWraps.size();
        if (wrapsSize > 0) {
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(wrapsSize);

            for (int i = 0; i < wrapsSize; i++) {
                // SparseArray.valueAt walks the wraps in ascending key order.
                ThirdSplashAdWrap fetcher = adWraps.valueAt(i);
                if (fetcher != null) {
                    // Until a winner is chosen, each wrap reports to the filter task instead of
                    // the app listener.
                    fetcher.setExtendCallback(filterTask);
                    fetcher.setReqId(reqId);
                    fetcher.setPuuid(adParams.getPositionId());
                    fetcher.loadAd();
                }
            }
            // The filter task is scheduled only after every wrap has started loading, with the
            // timeout PositionHelper gives for 2.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2));
            // The substring drops the last character appended after the final source id; the
            // builder is non-empty here because at least one wrap was built.
            ReportUtil.reportMoreRequest(ByteArrayStringDecoder.decode(new byte[]{}, 122), sdksb.substring(0, sdksb.length() - 1), reqId,adParams.getPositionId());
        } else {
            // Reached when position units exist but no source passed its checks.
            onFailed(40212, StringDecoder.decode(new byte[]{}, 179));
        }
    }


    /**
     * Reports the failure to the listener, if set, and releases every built wrap; loadAd calls it
     * instead of starting any request.
     */
    public void onFailed(int code, String msg) {
        UnifiedVivoSplashAdListener listener = splashAdListener;
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(code,msg));
        }
        Utils.destroyNewUnusedWraps(null, adWraps);
    }
    
    @Override
    public void sendLossNotification(int winnerPrice, int reason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice,reason);
        }
    }

    @Override
    public void sendWinNotification(int winnerPrice) {
        // Like the loss notice, this reaches only a chosen winner.
        if (adWrap != null) {
            adWrap.sendWinNotification(winnerPrice);
        }
    }
}
