/*
 * Runs one interstitial bidding round across several ad sources and then acts through whichever
 * third-party wrap wins. load() runs on a shared executor: it requires position units, including a
 * VIVO unit, and collects SDK tokens from the TT, GDT and KS SDKs whose package checks pass. It
 * then sends the request through loadAdReal and schedules filterTask with a timeout. onSuccess
 * builds one wrap per usable response item and routes each wrap's results into filterTask.
 * filterTask answers through filterCallback, which stores the winner in adWrap; price, show and
 * notification calls are forwarded to adWrap and do nothing, or return defaults, until a winner is
 * set.
 */
package com.vivo.mobilead.unified.interstitial;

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

import strings.codec.codec.decoder.decoder.StringDecoder;
import strings.codec.codec.decoder.decoder.ByteArrayStringDecoder;

public class UnionInterstitialBiddingAdWrap extends BaseInterstitialAdWrap {

    /**
     * Set to 1 by loadAd and to 2 by loadVideoAd; it is passed to loadAdReal and to each wrap's
     * handleBidResponse, so it must be set before load runs.
     */
    private int materialType = 1;

    /**
     * Collects the results that every bidding wrap reports through its extend callback, then
     * reports the outcome to filterCallback.
     */
    private final BiddingFilterTask filterTask;
    /**
     * Keyed by media source; may be null or empty, which load reports as a 40212 failure.
     */
    private final HashMap<Integer, PositionUnit> mPositionUnits;
    /**
     * One wrap per media source created in onSuccess; a second response item with the same source
     * replaces the earlier entry.
     */
    private final SparseArray<ThirdInterstitialAdWrap> adWraps;
    // 汇总后的物料
    private ThirdInterstitialAdWrap adWrap;

    /**
     * Position units are looked up once here and are shared by load, getBiddingThirdAd and
     * filterTask.
     */
    public UnionInterstitialBiddingAdWrap(Activity activity, AdParams adParams,
                                          UnifiedVivoInterstitialAdListener adListener) {
        super(activity, adParams);
        this.interstitialListener = adListener;

        mPositionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        filterTask = new BiddingFilterTask(mPositionUnits, reqId, adParams.getPositionId());
        adWraps = new SparseArray<>();
    }

    /**
     * Attached to filterTask only in onSuccess, so it fires only after the server returned at
     * least one item.
     */
    private final FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer mediaSource) {
            // The winning source picked by filterTask selects the wrap; if none is stored for it,
            // adWrap becomes null and nothing is notified, but cleanup still runs.
            adWrap = adWraps.get(mediaSource);
            if (adWrap != null) {
                adWrap.setToken(token);
                // Clearing the extend callback stops the winner from reporting into filterTask;
                // from here on it talks to the app's listeners directly.
                adWrap.setExtendCallback(null);
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();

                // VIVO and KS wraps get onVideoCached sent straight to mediaListener, while TT and
                // GDT wraps raise it themselves through notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap
                        || adWrap instanceof KsThirdInterstitialAdWrap) {

                    if(null != mediaListener){
                        mediaListener.onVideoCached();
                    }

                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Runs whether or not a wrap matched, with the winning source passed to the helper.
            Utils.destroyNewUnusedWraps(mediaSource, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // A bidding failure reaches the app as a VivoAdError; the cleanup helper gets null
            // because there is no winning source.
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(errorCode, errorMsg));
            }

            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty report token never overwrites an earlier one; the stored token is what
            // onAdReady later sets on the winning wrap.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(ByteArrayStringDecoder.decode(new byte[]{}, 143),
                    reportData.result, String.valueOf(reportData.winSdk),
                    reportData.acWinSdk,
                    reportData.adId, reportData.token, reportData.posId,
                    reportData.reqId,
                    reportData.linkErrCode, true);
        }
    };

    /**
     * Returns null when the source is unknown, has no position unit or fails its package check.
     * For example, a TT item with a TT unit present but ttInterstitialCheck false returns null,
     * and onSuccess skips that item. Only the VIVO wrap copies the floor price and WxAppId; the
     * others get just their posId.
     */
    private ThirdInterstitialAdWrap getBiddingThirdAd(int mediaSource) {
        if (mediaSource == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit mPositionUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
            if (mPositionUnit != null) {
                AdParams adParams = new AdParams.Builder(mPositionUnit.posId).setFloorPrice(this.adParams.getFloorPrice()).setWxAppid(this.adParams.getWxAppId()).build();
                return new VivoThirdInterstitialAdWrap(activity, adParams);
            }
        } else if (mediaSource == ParserField.MediaSource.TT.intValue()) {
            PositionUnit mPositionUnit = mPositionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttInterstitialCheck()) {
                if (mPositionUnit != null) {
                    AdParams adParams = new AdParams.Builder(mPositionUnit.posId).build();
                    return new TTThirdInterstitialAdWrap(activity, adParams);
                }
            }
        } else if (mediaSource == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit mPositionUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtInterstitialCheck()) {
                if (mPositionUnit != null) {
                    AdParams adParams = new AdParams.Builder(mPositionUnit.posId).build();
                    return new GDTThirdInterstitialAdWrap(activity, adParams);
                }
            }
        } else if (mediaSource == ParserField.MediaSource.KS.intValue()) {
            PositionUnit mPositionUnit = mPositionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksInterstitialVideoCheck()) {
                if (mPositionUnit != null) {
                    AdParams adParams = new AdParams.Builder(mPositionUnit.posId).build();
                    return new KsThirdInterstitialAdWrap(activity, adParams);
                }
            }
        }
        return null;
    }

    private void load() {
        // All configuration checks and the request run off the caller's thread inside a
        // SafeRunnable.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Fails with 40212 before any request is sent.
                if (mPositionUnits == null || mPositionUnits.isEmpty()) {
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(40212, ByteArrayStringDecoder.decode(new byte[]{}, 24)));
                    }
                    return;
                }
                // vivo广告配置
                PositionUnit mPositionUnit = mPositionUnits.get(ParserField.MediaSource.VIVO);
                // vivo配置的广告位为空，返回错误信息
                if (mPositionUnit == null) {
                    // A VIVO unit is required even though the TT, GDT and KS units are optional.
                    if (interstitialListener != null) {
                        interstitialListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 248)));
                    }
                    return;
                }

                // Tokens from each enabled SDK are merged with putAll, so a key from a later SDK
                // replaces the same key from an earlier one.
                HashMap<String, String> sdkTokens = new HashMap<>();
                StringBuilder reportInfo = new StringBuilder();
                // Lists the sources that were sent. VIVO always comes first, and each enabled
                // source is appended after a separator, e.g. with TT and KS enabled the order is
                // VIVO, TT, KS.
                reportInfo.append(ParserField.MediaSource.VIVO);

                //tt
                mPositionUnit = mPositionUnits.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttInterstitialCheck()) {
                    if (mPositionUnit != null) {
                        sdkTokens.putAll(TTAdManagerHolder.getSdkToken(mPositionUnit.posId, 8));
                        reportInfo.append(StringDecoder.decode(new byte[]{}, 97));
                        reportInfo.append(ParserField.MediaSource.TT);
                    }
                }

                // gdt
                mPositionUnit = mPositionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtInterstitialCheck()) {
                    if (mPositionUnit != null) {
                        sdkTokens.putAll(GDTAdManagerHolder.getSdkToken(mPositionUnit.posId));
                        reportInfo.append(ByteArrayStringDecoder.decode(new byte[]{}, 17));
                        reportInfo.append(ParserField.MediaSource.GDT);
                    }
                }

                // ks
                mPositionUnit = mPositionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksInterstitialVideoCheck()) {
                    if (mPositionUnit != null) {
                        sdkTokens.putAll(KSAdManagerHolder.getSdkToken(mPositionUnit.posId));
                        reportInfo.append(ByteArrayStringDecoder.decode(new byte[]{}, 104));
                        reportInfo.append(ParserField.MediaSource.KS);
                    }
                }

                // The request goes out first, then filterTask is started on the worker thread with
                // a timeout from PositionHelper, and only then is the request reported.
                loadAdReal(materialType, sdkTokens);
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(4).longValue());
                ReportUtil.reportMoreRequest(ByteArrayStringDecoder.decode(new byte[]{}, 63), reportInfo.toString(), reqId, adParams.getPositionId(), 1, true);
            }
        });
    }

    @Override
    public void loadAd() {
        // load reads materialType when its runnable executes, not when it is called.
        materialType = 1;
        load();
    }

    @Override
    public void loadVideoAd() {
        materialType = 2;
        load();
    }

    @Override
    public int getPrice() {
        // Returns -3 while no winner is set, including after a failure.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            // Returns an empty string while no winner is set.
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void showAd() {
        // Does nothing if called before onAdReady has picked a winner.
        if (adWrap != null) {
            adWrap.showAd();
        }
    }

    @Override
    public void showVideoAd(Activity activity) {
        if (adWrap != null) {
            adWrap.showVideoAd(activity);
        }
    }

    @Override
    public void sendWinNotification(int highestLossPrice) {
        // Only the winning wrap receives win and loss notifications; the other bidders are not
        // notified here.
        if (adWrap != null) {
            adWrap.sendWinNotification(highestLossPrice);
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int reason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice, reason);
        }
    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, final long timeStampSdk) {
        // An empty list, or a null first item, fails with 40218 before anything is reported.
        if (adItemDataList.size() == 0 || (adItemDataList.get(0) == null)) {
            onFailed(new AdError(40218, ByteArrayStringDecoder.decode(new byte[]{}, 55), reqId, null, null));
            return;
        }

        // The response is reported as successful before any wrap is built, even if no item later
        // yields a wrap.
        reportResponseSuccess(adItemDataList);

        // The request count is the full list size, including items that get skipped because no
        // wrap can be built for them.
        filterTask.setCallback(filterCallback);
        filterTask.setRequestCount(adItemDataList.size());

        for (int index = 0; index < adItemDataList.size(); index++) {
            ADItemData adItemData = adItemDataList.get(index);
            int mediaSource = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            ThirdInterstitialAdWrap adWrap = getBiddingThirdAd(mediaSource);
            if (adWrap == null) {
                continue;
            }

            // Records each source's position in the response list so filterTask can match results
            // to the response order.
            filterTask.setBiddingSourceIndex(mediaSource, index);
            adWraps.put(mediaSource, adWrap);
            // Until a winner is chosen, the wrap reports to filterTask instead of to the app's
            // listeners.
            adWrap.setExtendCallback(filterTask);
            adWrap.setPuuid(this.adParams.getPositionId());
            adWrap.setReqId(reqId);
            adWrap.handleBidResponse(materialType, adItemData, timeStampSdk);
        }

        // Fails with 40218 when not one item produced a wrap; no callback runs in that case.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218, ByteArrayStringDecoder.decode(new byte[]{}, 243), reqId, null, null));
        }
    }

    @Override
    public void onFailed(@NonNull AdError adError) {
        // Adds nothing to the base class handling.
        super.onFailed(adError);
    }

    @Override
    public boolean isBidding() {
        // Marks this wrap as taking part in bidding.
        return true;
    }

    /**
     * Shows the test map entry for the winner's source and does nothing while adWrap is null.
     */
    private void showToast() {
        if (adWrap instanceof VivoThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if (adWrap instanceof KsThirdInterstitialAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }
}
