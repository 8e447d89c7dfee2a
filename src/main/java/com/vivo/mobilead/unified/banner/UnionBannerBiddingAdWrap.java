/*
 * Runs a bidding banner request for one position. loadAd sends a single request on a background
 * executor, which needs a VIVO unit and adds SDK tokens from TT and GDT when they are available.
 * The inherited loader then calls onSuccess with the bid items. Each item is matched to a source
 * wrap that loads from the item through handleBidResponse and reports to a shared
 * BiddingFilterTask. That task's callback keeps the winner and destroys the others in the same way
 * as the non-bidding union wrap, with isDestroy covering a destroy that comes before the choice.
 * The timeout task starts when the request is sent, and the filter callback and request count are
 * only set once onSuccess runs.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import shield.text.text.codec.codec.StringDecoder;
import shield.text.text.codec.codec.ByteArrayStringDecoder;

public class UnionBannerBiddingAdWrap extends BaseBannerAdWrap{

    /**
     * Keyed by media source id; getBiddingThirdAdWrap reads it to build a wrap for each bid item.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Filled in onSuccess, keyed by the source type of each response item.
     */
    private SparseArray<ThirdBannerAdWrap> adWraps;//不同渠道的广告包装集合
    private BiddingFilterTask filterTask;//过滤任务
    private ThirdBannerAdWrap adWrap;//最终展示的广告包装
    private volatile boolean isDestroy = false;//是否已经销毁

    public UnionBannerBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener bannerAdListener){
        super(activity, adParams);
        this.bannerAdListener = bannerAdListener;
        this.positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        this.adWraps = new SparseArray<>();
        this.filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

	/**
	 * Returns null for an unknown source, a source with no unit, or a TT or GDT source whose
	 * package check fails; onSuccess skips null results.
	 */
	private ThirdBannerAdWrap getBiddingThirdAdWrap(int source) {
        ThirdBannerAdWrap wrap = null;
        if (source == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (unit != null) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                        .setWxAppid(this.adParams.getWxAppId())
                        .build();
                wrap = new VivoThirdBannerAdWrap(activity, adParams);
            }
        } else if (source == ParserField.MediaSource.TT.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttBannerCheck() && unit != null) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                        .build();
                wrap = new TTThirdBannerAdWrap(activity, adParams);
            }
        } else if (source == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit unit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtBannerCheck() && unit != null) {
                AdParams adParams = new AdParams.Builder(unit.posId)
                        .setRefreshIntervalSeconds(this.adParams.getRefreshIntervalSeconds())
                        .build();
                wrap = new GDTThirdBannerAdWrap(activity, adParams);
            }
        }
        return wrap;
    }

    @Override
    public void destroy() {
        // Set before releasing adWrap so that a winner picked later is destroyed in onAdReady.
        isDestroy = true;
        if (adWrap != null) {
            adWrap.setBannerAdListener(null);
            adWrap.destroy();
        }
    }

    @Override
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // A VIVO unit is required; without it the call fails with 40212 and neither a
                // request nor a timeout is started.
                PositionUnit vivoUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                if (vivoUnit == null) {//没有vivo广告位ID
                    if (bannerAdListener != null) {
                        bannerAdListener.onAdFailed(new VivoAdError(40212, ByteArrayStringDecoder.decode(new byte[]{}, 29)));
                    }
                    return;
                }
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append(ParserField.MediaSource.VIVO);
                HashMap<String, String> extras = new HashMap<>();
                PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
                // TT and GDT send no request of their own here; they only add SDK tokens to the
                // extras carried by the single request.
                if (PackageCheckUtil.ttBannerCheck() && ttUnit != null) {
                    // putAll merges the maps, so a key returned by both TT and GDT keeps the GDT
                    // value.
                    extras.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 1));
                    msgBuilder.append(StringDecoder.decode(new byte[]{}, 89)).append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtBannerCheck() && gdtUnit != null) {
                    extras.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    msgBuilder.append(StringDecoder.decode(new byte[]{}, 133)).append(ParserField.MediaSource.GDT);
                }
                // The single request goes through the inherited loader, which answers through
                // onSuccess or onFailed below.
                loadAd(1, 1, -1, true, extras);
                // The timeout starts right after the request is sent, while the filter task's
                // callback and count are set only later in onSuccess.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(3).longValue());
                // msgBuilder starts with VIVO and adds a decoded separator and the source id for
                // each token provider added above.
                ReportUtil.reportMoreRequest(ByteArrayStringDecoder.decode(new byte[]{}, 156), msgBuilder.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long cacheTime) {
        // An empty list, or a null first item, fails with 40218 before the filter task is
        // configured.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 123), reqId, null, null));
            return;
        }
        reportResponseSuccess(adItemDataList);
        filterTask.setCallback(filterCallback);
        // The count is the number of response items and is set before any wrap is created.
        filterTask.setRequestCount(adItemDataList.size());
        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            // The item's source type chooses the wrap class; for example, a GDT item at position 1
            // produces a GDT wrap and records (GDT, 1) in the filter task.
            int source = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdBannerAdWrap wrap = getBiddingThirdAdWrap(source);
            if (wrap != null) {
                filterTask.setBiddingSourceIndex(source, i);
                // Keyed by source, so a later item from the same source replaces the earlier wrap
                // in adWraps.
                adWraps.put(source, wrap);
                wrap.setExtendCallback(filterTask);
                wrap.setPuuid(adParams.getPositionId());//广告位ID
                wrap.setReqId(reqId);
                // The wrap loads from the bid item and cache time instead of making a request of
                // its own.
                wrap.handleBidResponse(adItemData, cacheTime);
            }

        }
        // No item mapped to a usable wrap, so the call fails with 40218 and passes the current
        // token.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 35), reqId, token, null));
        }
    }

    @Override
    public boolean isBidding() {
        // Reports this wrap as a bidding request.
        return true;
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
            // index is the source key used when filling adWraps in onSuccess.
            adWrap = adWraps.get(index);//保存最佳广告
            if (adWrap != null) {
                // Covers a destroy() call made before a winner existed, when adWrap was still
                // null.
                if (isDestroy) {
                    adWrap.destroy();
                } else {
                    adWrap.setToken(token);//传入token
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
            // The final true marks this as a bidding response report.
            ReportUtil.reportMoreResponse(ByteArrayStringDecoder.decode(new byte[]{}, 150), unionReportData.result,
                    String.valueOf(unionReportData.winSdk), unionReportData.acWinSdk, unionReportData.adId,
                    unionReportData.token, unionReportData.posId, unionReportData.reqId, unionReportData.linkErrCode, true);
        }
    };

    /**
     * Picks the testMap entry from the winner's concrete class; any other wrap type shows nothing.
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
