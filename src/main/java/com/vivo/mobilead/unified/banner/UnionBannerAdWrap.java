/*
 * Combines banner requests from several ad sources for one position into a single result. loadAd
 * builds one third-party wrap for each source that is configured and allowed, starts every wrap at
 * once and points each at a shared FilterTask. That task collects their reports, or runs after a
 * timeout, and calls filterCallback with the winning source. The winner receives the listener and
 * the saved token and is told to show, while every other wrap is destroyed. Because destroy can
 * run before a winner exists, the isDestroy flag makes a late onAdReady destroy the winner instead
 * of showing it.
 */
package com.vivo.mobilead.unified.banner;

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

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.ByteArrayStringDecoder;

public class UnionBannerAdWrap extends BaseBannerAdWrap{

    /**
     * Keyed by media source id; a source with no entry here is never requested.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Keyed by media source id, so there is at most one wrap per source, and the same id is the
     * index that onAdReady receives.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;//不同渠道的广告包装集合
    private FilterTask filterTask;//过滤任务
    /**
     * Null until onAdReady runs, so a destroy before that only sets isDestroy.
     */
    private ThirdBannerAdWrap adWrap;//最终展示的广告包装
    /**
     * volatile so that a destroy call on one thread is seen by the filter callback, which may run
     * on the worker thread.
     */
    private volatile boolean isDestroy = false;//是否已经销毁

    public UnionBannerAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener bannerAdListener){
        super(activity, adParams);
        this.bannerAdListener = bannerAdListener;
        this.positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        this.adWraps = new SparseArray<>();
        // Built from the same positionUnits and reqId, so the filter task judges responses against
        // the same source configuration used in loadAd.
        this.filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }
    @Override
    public void destroy() {
        // Set first so that a winner chosen later is destroyed in onAdReady rather than shown; the
        // listener is cleared before destroy so the current wrap sends the caller nothing more.
        isDestroy = true;
        if(adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    @Override
    public void loadAd() {
        StringBuilder reportSdk = new StringBuilder();
        //依次初始化需要请求的广告包装,保存在集合,依次回调给广告过滤任务
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null){//vivo广告
            // The VIVO request keeps the caller's refresh interval and WxAppid but uses that
            // source's own position id; the TT and GDT requests below carry no WxAppid.
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                    .setWxAppid(this.adParams.getWxAppId())
                    .build();
            VivoThirdBannerAdWrap vivoAdWrap = new VivoThirdBannerAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.VIVO, vivoAdWrap);
            // Each requested source appends its id plus a decoded suffix, and the report below
            // cuts off the last character of the built string.
            reportSdk.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{}, 21));
        }
        // TT and GDT are requested only when their package check passes and a unit is configured;
        // otherwise they are skipped without any error.
        if (PackageCheckUtil.ttBannerCheck() && positionUnits.get(ParserField.MediaSource.TT) != null){//穿山甲广告
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                    .build();
            TTThirdBannerAdWrap ttBannerAdWrap = new TTThirdBannerAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.TT, ttBannerAdWrap);
            reportSdk.append(ParserField.MediaSource.TT).append(ByteArrayStringDecoder.decode(new byte[]{-96}, 140));
        }
        if (PackageCheckUtil.gdtBannerCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null){//广点通广告
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                    .build();
            GDTThirdBannerAdWrap gdtAdWrap = new GDTThirdBannerAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.GDT, gdtAdWrap);
            reportSdk.append(ParserField.MediaSource.GDT).append(ByteArrayStringDecoder.decode(new byte[]{69}, 105));
        }

        // Counts only the sources that got a wrap; for example, VIVO and GDT configured with the
        // TT check failing gives 2, and the filter task waits for that many responses.
        int totalSize = adWraps.size();//需要等待响应的广告数量
        if (totalSize > 0) {
            // Callback and count are set before any wrap loads, so the first response reaches a
            // task that already knows how many to expect.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(totalSize);
            for (int i = 0; i < totalSize; i++) {//执行广告请求
                ThirdBannerAdWrap wrap = adWraps.valueAt(i);
                if(null != wrap) {
                    // Wraps report to the filter task, not to the listener; the listener is
                    // attached only to the winner.
                    wrap.setExtendCallback(filterTask);
                    wrap.setPuuid(adParams.getPositionId());//聚合广告位ID
                    wrap.setReqId(reqId);
                    wrap.loadAd();
                }
            }
            //广告超时任务
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3).longValue());
            // The filter task is also posted to the worker thread after the timeout from
            // PositionHelper, so a source that never answers cannot hold up the choice. reportSdk
            // holds at least one entry here, so its length minus one is never negative.
            ReportUtil.reportMoreRequest(ByteArrayStringDecoder.decode(new byte[]{25}, 43), reportSdk.substring(0, reportSdk.length()-1),
                    reqId, adParams.getPositionId());
        } else {//没有需要请求的广告渠道
            if (bannerAdListener != null){
                // When no source can be requested, the call fails at once with 40212, and no
                // filter task or timeout is started.
                bannerAdListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 139)));
            }
        }
    }

    /**
     * 广告请求结束回调接口
     */
    private FilterCallback filterCallback = new FilterCallback() {

        /**
         * 已经有最佳的广告返回，保留，并且销毁其他多余的渠道广告实例
         * @param index 最佳广告的下标
         */
        @Override
        public void onAdReady(Integer index) {
            // Assigned even when destroyed, so a destroy call arriving after this point also finds
            // and releases it.
            adWrap = adWraps.get(index);//保存最佳广告
            if (adWrap != null) {
                // destroy() ran while adWrap was still null, so the winner has to be released
                // here.
                if(isDestroy){
                    adWrap.destroy();
                } else {
                    // The token is whatever the latest onReport with a non-empty token stored.
                    adWrap.setToken(token);//传入token
                    // Detached from the filter task so the winner's later events go only to the
                    // listener.
                    adWrap.setExtendCallback(null);
                    adWrap.setBannerAdListener(bannerAdListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());//记录广告准备时间
                    adWrap.notifyAdReady();
                    showToast();
                }
            }
            //销毁其他未使用的广告包装
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        /**
         * 广告请求失败
         * @param code 错误码
         * @param msg 错误信息
         */
        @Override
        public void onFailed(int code, String msg) {
            // Every wrap is destroyed on failure because none is kept, which is why null is passed
            // as the kept index.
            if (bannerAdListener != null) {
                bannerAdListener.onAdFailed(new VivoAdError(code, msg));
            }
            //销毁未使用的广告包装
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData unionReportData) {
            // An empty token never overwrites one saved earlier.
            if (!TextUtils.isEmpty(unionReportData.token)) {//保存token
                token = unionReportData.token;
            }
            // The final false marks this as a non-bidding response report; the bidding variant
            // passes true.
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 87), unionReportData.result,
                    String.valueOf(unionReportData.winSdk), unionReportData.acWinSdk, unionReportData.adId,
                    unionReportData.token, unionReportData.posId, unionReportData.reqId, unionReportData.linkErrCode,false);
        }
    };

    /**
     * Chooses the testMap entry from the winner's concrete class; any other wrap type shows
     * nothing.
     */
    private void showToast(){
        if (adWrap instanceof VivoThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdBannerAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }
}
