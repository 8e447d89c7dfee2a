/*
 * Runs one bidding request for native express ads across several ad sources and hands the winning
 * source's ad to the listener. loadAd works off the caller's thread: it requires a vivo position
 * unit, gathers SDK tokens from each enabled third-party source, sends them with loadAd(map),
 * starts filterTask and reports which sources were requested. onSuccess turns each bid response
 * into a source-specific wrap, stores it in adWraps by source type and routes that wrap's results
 * into filterTask. filterTask then answers through filterCallback, which either readies the
 * winning wrap, reports a failure and releases the wraps, or records a report and keeps its token.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;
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
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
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

import protect.runtime.core.text.codec.StringDecoder;
import protect.runtime.core.text.codec.ByteArrayStringDecoder;

public class UnionNativeExpressBiddingAdWrap extends BaseNativeExpressAdWrap {

    /**
     * Wraps created from bid responses, keyed by media source type; filterCallback looks up the
     * winner here and releases these on failure.
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;
    /**
     * Position units per media source for this position id; a missing entry means that source
     * takes no part in the bid.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Collects results from every wrap made in onSuccess and picks the outcome that filterCallback
     * receives.
     */
    private BiddingFilterTask filterTask;


    public UnionNativeExpressBiddingAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener nativeAdListener) {
        super(context, adParams, nativeAdListener);
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        // filterTask is built once per wrap instance with this request's reqId, so one instance
        // serves a single bidding round.
        filterTask = new BiddingFilterTask(positionUnits,reqId,adParams.getPositionId());
        adWraps = new SparseArray<>();
    }


    /**
     * Shows the test text from testMap for the winner's media source; wraps of any other class
     * show nothing.
     */
    private void showToast(ThirdNativeExpressAdWrap adWrap) {
        if (adWrap instanceof VivoThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }else if (adWrap instanceof KsThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }

    }

    /**
     * Builds the wrap for one bid response's source type, copying size and video policy from the
     * caller's params onto the source's own posId. It returns null when the source has no position
     * unit, fails its package check, or is not a known type. Only the vivo branch also passes
     * floor price and WeChat app id.
     */
    private ThirdNativeExpressAdWrap getBiddingThirdAd(int posBiddingType) {
        if (posBiddingType == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (positionUnit != null) {
                AdParams vivoAdParams = new AdParams.Builder(positionUnit.posId)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setFloorPrice(adParams.getFloorPrice())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdNativeExpressAdWrap(context, vivoAdParams);
            }
        } else if (posBiddingType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttNativeExpressCheck() && positionUnit != null) {
                String ttPosId = positionUnit.posId;
                AdParams ttAdParams = new AdParams.Builder(ttPosId)
                        .setVideoPolicy(adParams.getVideoPolicy())
                        .setNativeExpressWidth(adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                        .build();
                return new TTThirdNativeExpressAdWrap(context, ttAdParams);
            }

        } else if (posBiddingType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtNativeExpressCheck() && positionUnit != null) {
                AdParams adParams = new AdParams.Builder(positionUnit.posId)
                        .setVideoPolicy(this.adParams.getVideoPolicy())
                        .setNativeExpressWidth(this.adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.adParams.getNativeExpressHegiht())
                        .build();
                return new GDTThirdNativeExpressAdWrap(context, adParams);
            }

        }else if (posBiddingType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit positionUnit = positionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksNativeExpressCheck() && positionUnit != null) {
                // KS bids only count in portrait, matching loadAd, which sends no KS token in
                // other orientations.
                if(DensityUtils.getOrientation(context) != Configuration.ORIENTATION_PORTRAIT){

                    return null;
                }
                AdParams adParams = new AdParams.Builder(positionUnit.posId)
                        .setVideoPolicy(this.adParams.getVideoPolicy())
                        .setNativeExpressWidth(this.adParams.getNativeExpressWidth())
                        .setNativeExpressHegiht(this.adParams.getNativeExpressHegiht())
                        .build();
                return new KsThirdNativeExpressAdWrap(context, adParams);
            }

        }
        return null;
    }

    @Override
    public void loadAd() {
        // The whole request runs through ThreadUtils, so the listener may be called off the
        // caller's thread.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PositionUnit vivoPositionUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                // Without a vivo position id there is nothing to request, so the listener gets
                // error 40212 and no tokens or reports are sent.
                if (vivoPositionUnit == null || TextUtils.isEmpty(vivoPositionUnit.posId)) {
                    if (nativeExpressListener != null) {
                        nativeExpressListener.onAdFailed(new VivoAdError(40212,
                                StringDecoder.decode(new byte[]{}, 101)));
                    }
                    return;
                }
                // stringBuilder lists the requested sources for the request report: VIVO first,
                // then each enabled source after a separator. map collects SDK tokens from those
                // sources.
                StringBuilder stringBuilder = new StringBuilder();
                HashMap<String,String> map = new HashMap<>();
                stringBuilder.append(ParserField.MediaSource.VIVO);

                PositionUnit ttPositionUnit = positionUnits.get(ParserField.MediaSource.TT);
                // A third-party source joins only when its package check passes and a position
                // unit exists. The same conditions in getBiddingThirdAd decide whether its bid
                // response can become a wrap.
                if (PackageCheckUtil.ttNativeExpressCheck() && ttPositionUnit != null) {
                    stringBuilder.append(ByteArrayStringDecoder.decode(new byte[]{}, 211));
                    stringBuilder.append(ParserField.MediaSource.TT);
                    map.putAll(TTAdManagerHolder.getSdkToken(ttPositionUnit.posId,5));

                }


                PositionUnit gdtPositionUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtNativeExpressCheck() && gdtPositionUnit != null) {
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 42));
                    stringBuilder.append(ParserField.MediaSource.GDT);
                    map.putAll(GDTAdManagerHolder.getSdkToken(gdtPositionUnit.posId));

                }

                PositionUnit ksPositionUnit = positionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksNativeExpressCheck() && ksPositionUnit != null) {
                    if(DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
                        stringBuilder.append(StringDecoder.decode(new byte[]{}, 25));
                        stringBuilder.append(ParserField.MediaSource.KS);
                        map.putAll(KSAdManagerHolder.getSdkToken(ksPositionUnit.posId));
                    }


                }
                // The token map goes to the base class request; bid responses come back through
                // onSuccess or onFailed.
                loadAd(map);
                // filterTask runs on the worker thread with PositionHelper's timeout.
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5));
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 86),
                        stringBuilder.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });

    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        super.onFailed(adError);
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long requestTime) {
        // An empty list or a null first item fails with 40218 before any report or wrap is made.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(
                    40218,
                    ByteArrayStringDecoder.decode(new byte[]{}, 20), reqId, null, null));
            return;
        }

        reportResponseSuccess(adItemDataList);

        // The request count is the full list size, including responses whose source yields no
        // wrap. For two items with sources TT at index 0 and GDT at index 1, filterTask gets count
        // 2 and indexes TT→0, GDT→1.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(adItemDataList.size());

        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            // The source type read from each response picks the wrap class and is the key in
            // adWraps and in filterTask's index.
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdNativeExpressAdWrap adWrap = getBiddingThirdAd(sourceType);
            // Responses with no usable wrap are skipped. A later response with the same source
            // type replaces the earlier wrap in adWraps.
            if (adWrap != null) {
                filterTask.setBiddingSourceIndex(sourceType, i);
                adWraps.put(sourceType, adWrap);
                // filterTask must be set as the extend callback before handleBidResponse so the
                // wrap's result reaches the filter.
                adWrap.setExtendCallback(filterTask);
                adWrap.setPosId(adParams.getPositionId());
                adWrap.setReqId(reqId);
                adWrap.handleBidResponse(adItemData, requestTime);
            }
        }
        // If no response produced a wrap, the request fails with 40218. A non-empty adWraps means
        // filterTask will decide the outcome.
        if (adWraps.size() == 0) {
            onFailed(new AdError(
                    40218,
                    ByteArrayStringDecoder.decode(new byte[]{}, 113), reqId, null, null));
        }

    }


    /**
     * Receives filterTask's verdict: failure, the winning source, or report data.
     */
    private final FilterCallback filterCallback = new FilterCallback() {

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            if (nativeExpressListener != null) {
                nativeExpressListener.onAdFailed(new VivoAdError(errorCode, errorMessage));
            }
            // Releases the wraps collected in adWraps once the failure has been passed to the
            // listener.
            Utils.destroyUnusedWraps(null, adWraps);
        }

        @Override
        public void onAdReady(Integer winSource) {
            // winSource is a media source type. A source with no wrap in adWraps is ignored, so
            // the listener gets no ready call for it.
            ThirdNativeExpressAdWrap adWrap = adWraps.get(winSource);
            if (adWrap != null) {
                // The winner gets the latest token, which onReport updates whenever report data
                // carries a non-empty one.
                adWrap.setToken(token);
                // Detaching filterTask and attaching nativeExpressListener sends the winner's
                // later events straight to the caller.
                adWrap.setExtendCallback(null);
                adWrap.setAdListener(nativeExpressListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast(adWrap);
            }
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token leaves the stored one unchanged, though the report still sends the
            // data's own token.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(ByteArrayStringDecoder.decode(new byte[]{}, 227), data.result,
                    String.valueOf(data.winSdk), data.acWinSdk, data.adId, data.token, data.posId,
                    data.reqId, data.linkErrCode, true);
        }
    };
}
