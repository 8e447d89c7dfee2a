/*
 * Runs one bidding splash request across several ad networks and hands the winning network's
 * splash to the caller. loadAd checks for position units and requires a vivo unit. It then gathers
 * SDK tokens for each other network allowed by its package check, unit and orientation, sends one
 * request, and schedules the shared filter task with a timeout. onSuccess builds a per-network
 * wrap for each returned item, registers it with that filter task and starts its bid handling; the
 * task later calls filterCallback with the winning source or a failure. Price, win/loss notices
 * and destroy are forwarded to the winner held in adWrap.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.vivo.mobilead.util.DeviceInfo;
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

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class UnionSplashBiddingAdWrap extends BaseSplashAdWrap{
    /**
     * Units keyed by media source, loaded once in the constructor; loadAd fails with 40212 when
     * this is null or empty.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Wraps keyed by the source integer from the response, filled in onSuccess; onAdReady picks
     * the winner by that key and passes the rest to Utils.destroyNewUnusedWraps.
     */
    private SparseArray<ThirdSplashAdWrap> adWraps;
    /**
     * Shared by every wrap built in onSuccess, which reports to it through setExtendCallback; it
     * reports the outcome to filterCallback and is also scheduled on the worker thread in loadAd.
     */
    private BiddingFilterTask filterTask;
    /**
     * The winning wrap; null until onAdReady finds one, so every forwarding method checks it
     * first.
     */
    private ThirdSplashAdWrap adWrap;

    public UnionSplashBiddingAdWrap(Activity activity, AdParams adParams, UnifiedVivoSplashAdListener listener) {
        super(activity, adParams);
        splashAdListener = listener;

        adWraps = new SparseArray<>();

        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());

        // Built with the same reqId and position id that the request and the reports use.
        filterTask = new BiddingFilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    /**
     * Returns null when the source is unknown or has no unit, and for non-vivo sources also when
     * splash orientation is not 1. Each wrap gets its own AdParams built from that network's posId
     * plus the caller's orientation and floor price; only the vivo params also carry the Wx app
     * id.
     */
    private ThirdSplashAdWrap getBiddingThirdAd(int source) {

        ThirdSplashAdWrap thirdSplashAdWrap = null;

        if (source == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit vivoUnit = positionUnits.get(ParserField.MediaSource.VIVO);
            if (vivoUnit != null) {
                AdParams vivoAdParams = new AdParams.Builder(vivoUnit.posId)
                    .setSplashOrientation(adParams.getSplashOrientation())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
                thirdSplashAdWrap = new VivoThirdSplashAdWrap(activity, vivoAdParams);
            }
        } else if (source == ParserField.MediaSource.TT.intValue()) {
            PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
            // Same orientation rule as in loadAd, so a TT item in another orientation produces no
            // wrap and is skipped in onSuccess.
            if (ttUnit != null && adParams.getSplashOrientation() == 1) {
                AdParams ttAdParams = new AdParams.Builder(ttUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                thirdSplashAdWrap = new TTThirdSplashAdWrap(activity, ttAdParams);
            }
        } else if (source == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
            if (gdtUnit != null && adParams.getSplashOrientation() == 1) {
                AdParams gdtAdParams = new AdParams.Builder(gdtUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                thirdSplashAdWrap = new GDTThirdSplashAdWrap(activity, gdtAdParams);
            }
        } else if (source == ParserField.MediaSource.KS.intValue()) {
            PositionUnit ksUnit = positionUnits.get(ParserField.MediaSource.KS);
            if (ksUnit != null && adParams.getSplashOrientation() == 1) {
                AdParams ksAdParams = new AdParams.Builder(ksUnit.posId)
                        .setSplashOrientation(adParams.getSplashOrientation())
                        .setFloorPrice(adParams.getFloorPrice())
                        .build();
                thirdSplashAdWrap = new KsThirdSplashAdWrap(activity, ksAdParams);
            }
        }

        return thirdSplashAdWrap;
    }


    /**
     * Picks the testMap entry by the winner's class; any wrap that is not vivo, TT or GDT falls
     * through to the KS entry.
     */
    private void showToast() {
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
        // Only the winner is destroyed here; the other wraps were handed to destroyNewUnusedWraps
        // in filterCallback.
        super.destroy();
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public int getPrice() {
        if (adWrap == null) {
            // Returned while no winner has been chosen, for example before onAdReady or after the
            // filter failed.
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
        // The request is built inside a SafeRunnable passed to ThreadUtils.commonExecute; failures
        // in the early checks are reported through splashAdListener, not returned to the caller.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (positionUnits == null || positionUnits.isEmpty()) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(40212,
                                ByteArrayStringDecoder.decode(new byte[]{}, 51)));
                    }
                    return;
                }

                // Without a vivo unit no request is sent, even if other networks have units.
                PositionUnit vivoUnit = positionUnits.get(ParserField.MediaSource.VIVO);
                if (vivoUnit == null) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdFailed(new VivoAdError(40212,
                                StringDecoder.decode(new byte[]{}, 174)));
                    }
                    return;
                }

                // Starts with vivo, and each added network appends a decoded separator and its own
                // source; the result is used only in the request report below.
                StringBuilder vendorList = new StringBuilder();
                vendorList.append(ParserField.MediaSource.VIVO);

                HashMap<String, String> map = new HashMap<>();

                // A third-party network joins only when its package check passes, it has a unit
                // and orientation is 1; its token entries are merged into map, and on a key clash
                // the later network's value wins.
                PositionUnit ttUnit = positionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttSplashCheck() && ttUnit != null && adParams.getSplashOrientation() == 1) {
                    // Always 1 here, because the enclosing condition already requires orientation
                    // 1.
                    int orientation = adParams.getSplashOrientation() == 1 ? 1 : 2;
                    AdSlot postionAdSlot = new AdSlot.Builder()
                            .setCodeId(ttUnit.posId)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())
                            .setOrientation(orientation)
                            .build();
                    map.putAll(TTAdManagerHolder.getSdkToken(postionAdSlot, 3));
                    vendorList.append(ByteArrayStringDecoder.decode(new byte[]{}, 230));
                    vendorList.append(ParserField.MediaSource.TT);
                }

                PositionUnit gdtUnit = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtSplashCheck() && gdtUnit != null && adParams.getSplashOrientation() == 1) {
                    map.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    vendorList.append(StringDecoder.decode(new byte[]{}, 213));
                    vendorList.append(ParserField.MediaSource.GDT);
                }

                PositionUnit ksUnit = positionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksSplashCheck() && ksUnit != null && adParams.getSplashOrientation() == 1) {
                    map.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    vendorList.append(StringDecoder.decode(new byte[]{}, 104));
                    vendorList.append(ParserField.MediaSource.KS);
                }

                // Sends the single request with all collected tokens, then schedules the filter
                // task with the timeout from PositionHelper.getTimeout(2).
                loadAd(1, 1, -1, true, map);
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(2).longValue());
                ReportUtil.reportMoreRequest(
                        ByteArrayStringDecoder.decode(new byte[]{}, 179),
                        vendorList.toString(),
                        reqId,
                        adParams.getPositionId(),
                        1,
                        true
                );
            }
        });
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> data, long showTime) {
        // An empty list or a null first item fails with 40218 before anything reaches the filter
        // task.
        if (data.size() == 0 || data.get(0) == null) {
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 18), reqId, null, null));
            return;
        }

        reportResponseSuccess(data);

        // Callback and expected count are set before any wrap starts, so results from
        // handleBidResponse find them in place; the count is data.size(), including items for
        // which no wrap is built.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(data.size());
        for (int i = 0; i < data.size(); i++) {
            ADItemData adItemData = data.get(i);
            int source = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdSplashAdWrap biddingThirdAd = getBiddingThirdAd(source);
            if (biddingThirdAd != null) {
                // Maps the source to its response position, e.g. a TT item at index 2 records TT
                // to 2; because adWraps is keyed by source, a second item with the same source
                // replaces the earlier wrap.
                filterTask.setBiddingSourceIndex(source, i);
                adWraps.put(source, biddingThirdAd);
                biddingThirdAd.setExtendCallback(filterTask);
                biddingThirdAd.setPuuid(adParams.getPositionId());
                biddingThirdAd.setReqId(reqId);
                biddingThirdAd.handleBidResponse(adItemData, showTime);
            }
        }

        // No item matched a usable source, so the whole request fails; unlike the earlier check,
        // this failure carries the current token.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218, StringDecoder.decode(new byte[]{}, 178), reqId, token, null));
        }
    }

    @Override
    public void sendLossNotification(int reason, int winPrice) {
        // Loss and win notices go only to the winner; before a winner is chosen they are dropped.
        if (adWrap != null) {
            adWrap.sendLossNotification(reason, winPrice);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer index) {
            // index is a source key into adWraps, the same key used by put in onSuccess, not a
            // list position.
            adWrap = adWraps.get(index);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaches the filter task, so the winner's later events go only to
                // splashAdListener.
                adWrap.setExtendCallback(null);
                adWrap.setSplashAdListener(splashAdListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                showToast();
            }
            // Called with the winner's key, while onFailed below passes null.
            Utils.destroyNewUnusedWraps(index, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (splashAdListener != null) {
                splashAdListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData data) {
            // An empty token keeps the earlier value for later use, yet the report below still
            // sends data.token as received.
            if (!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(
                    StringDecoder.decode(new byte[]{}, 218),
                    data.result,
                    String.valueOf(data.winSdk),
                    data.acWinSdk,
                    data.adId,
                    data.token,
                    data.posId,
                    data.reqId,
                    data.linkErrCode,
                    true
            );
        }
    };
}
