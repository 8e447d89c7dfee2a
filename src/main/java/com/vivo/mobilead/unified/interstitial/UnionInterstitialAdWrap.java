/*
 * Runs one interstitial request across several ad SDKs and forwards the app's later calls to
 * whichever one wins. The constructor looks up the position's per-source units and creates a
 * FilterTask. load then builds a third-party wrap for each source that is configured and
 * available, makes the FilterTask each wrap's callback, starts them all, and schedules the
 * FilterTask on a worker thread. The FilterTask answers through filterCallback, which either
 * stores the winning wrap in adWrap or reports failure, and then hands the wraps to
 * Utils.destroyNewUnusedWraps. The show, price and bidding methods do nothing, or return defaults,
 * until a winner has been stored.
 */
package com.vivo.mobilead.unified.interstitial;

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

import stringguard.codec.codec.decoder.decoder.StringDecoder;
import stringguard.codec.codec.decoder.decoder.ByteArrayStringDecoder;

public class UnionInterstitialAdWrap extends BaseInterstitialAdWrap {

    /**
     * Winning wrap, assigned only in onAdReady. The methods below check it for null because it
     * stays unset until the FilterTask reports a winner.
     */
    private ThirdInterstitialAdWrap adWrap;
    /**
     * Per-source position units keyed by media source id. load skips any source with no entry
     * here.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    /**
     * Wraps started by load, keyed by the same media source id, so onAdReady can look up the
     * winner by the sdkType it receives.
     */
    private SparseArray<ThirdInterstitialAdWrap> adWraps;

    private FilterTask filterTask;

    public UnionInterstitialAdWrap(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.interstitialListener = listener;
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // The FilterTask is built with the same positionUnits and reqId that load gives to each
        // wrap.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void loadAd() {
        // Type 1 here and type 2 in loadVideoAd are passed unchanged to each started wrap's
        // loadAd.
        load(1);
    }

    @Override
    public void loadVideoAd() {
        load(2);
    }

    private void load(int type) {
        String pkgs = "";
        if (positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            // Only the vivo request carries the caller's floor price and wx app id, and it is the
            // only source added without a PackageCheckUtil check.
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setFloorPrice(this.adParams.getFloorPrice())
                    .setWxAppid(this.adParams.getWxAppId())
                    .build();
            VivoThirdInterstitialAdWrap adWrap = new VivoThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.VIVO, adWrap);
            // Each added source appends its id and a suffix to pkgs, which is sent in the request
            // report.
            pkgs += ParserField.MediaSource.VIVO + ByteArrayStringDecoder.decode(new byte[]{68}, 104);
        }

        // Each other source is added only when its SDK check passes and the position has a unit
        // for it.
        if (PackageCheckUtil.ttInterstitialCheck() && positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId).build();
            TTThirdInterstitialAdWrap adWrap = new TTThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.TT, adWrap);
            pkgs += ParserField.MediaSource.TT + ByteArrayStringDecoder.decode(new byte[]{75}, 103);
        }

        if (PackageCheckUtil.gdtInterstitialCheck() && positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId).build();
            GDTThirdInterstitialAdWrap adWrap = new GDTThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.GDT, adWrap);
            pkgs += ParserField.MediaSource.GDT + StringDecoder.decode(new byte[]{}, 116);
        }

        if (PackageCheckUtil.ksInterstitialVideoCheck() && positionUnits.get(ParserField.MediaSource.KS) != null) {
            AdParams adParams = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId).build();
            KsThirdInterstitialAdWrap adWrap = new KsThirdInterstitialAdWrap(activity, adParams);
            adWraps.put(ParserField.MediaSource.KS, adWrap);
            pkgs += ParserField.MediaSource.KS + StringDecoder.decode(new byte[]{}, 87);
        }

        // When size is 0, no source qualified, so no request starts and the listener receives
        // error 40212.
        int size = adWraps.size();
        if (size > 0) {
            // The callback and request count are set before any wrap starts, because the wraps
            // report to the FilterTask. For example, when vivo and one other source qualify, the
            // count is 2.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(size);
            for (int i = 0; i < size; i++) {
                ThirdInterstitialAdWrap adWrap = adWraps.valueAt(i);
                if (adWrap != null) {
                    adWrap.setExtendCallback(filterTask);
                    adWrap.setPuuid(adParams.getPositionId());
                    adWrap.setReqId(reqId);
                    adWrap.loadAd(type);
                }
            }
            // The FilterTask is scheduled only after every wrap has been started, with a timeout
            // taken from PositionHelper.getTimeout(4).
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(4).longValue());
            // The substring drops the last character of pkgs. pkgs cannot be empty here because
            // size > 0 means at least one source appended its id.
            ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 26), pkgs.substring(0, pkgs.length() - 1), reqId, adParams.getPositionId());

        } else {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(40212, StringDecoder.decode(new byte[]{}, 93)));
            }
        }
    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onReport(UnionReportData data) {
            // A non-empty token replaces the stored one, and onAdReady later passes the stored
            // token to the winning wrap.
            if (!TextUtils.isEmpty(data.token)) {
                UnionInterstitialAdWrap.this.token = data.token;
            }
            ReportUtil.reportMoreResponse(ByteArrayStringDecoder.decode(new byte[]{-81}, 158), data.result, String.valueOf(data.winSdk), data.acWinSdk, data.adId, data.token, data.posId, data.reqId, data.linkErrCode, false);
        }

        @Override
        public void onAdReady(Integer sdkType) {
            // The winner is found by the sdkType key used in load, and it becomes the target of
            // every later show and price call.
            adWrap = adWraps.get(sdkType.intValue());
            if (adWrap != null) {
                adWrap.setToken(token);
                // Detaching the FilterTask and attaching the app's listeners sends the winner's
                // later events straight to the app.
                adWrap.setExtendCallback(null);
                adWrap.setInterstitialAdListener(interstitialListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // vivo and Ks wraps signal caching here through mediaListener, while the other
                // sources call notifyCahce.
                if (adWrap instanceof VivoThirdInterstitialAdWrap || adWrap instanceof KsThirdInterstitialAdWrap) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }
                } else {
                    adWrap.notifyCahce();
                }
                showToast();
            }
            // Runs even when the lookup found no wrap. It passes the winning sdkType, whereas
            // onFailed passes null.
            Utils.destroyNewUnusedWraps(sdkType, adWraps);
        }

        @Override
        public void onFailed(int code, String msg) {
            if (interstitialListener != null) {
                interstitialListener.onAdFailed(new VivoAdError(code, msg));
            }
            Utils.destroyNewUnusedWraps(null, adWraps);
        }
    };

    @Override
    public void showAd() {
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
    public int getPrice() {
        if (adWrap == null) {
            // -3 is returned while no winning wrap is stored.
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public void sendWinNotification(int price) {
        if (adWrap != null) {
            adWrap.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason) {
        if (adWrap != null) {
            adWrap.sendLossNotification(winnerPrice, lossReason);
        }
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            return "";
        }
        return adWrap.getPriceLevel();
    }

    /**
     * Picks the testMap entry matching the winning wrap's class. A wrap of any other class shows
     * nothing.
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
