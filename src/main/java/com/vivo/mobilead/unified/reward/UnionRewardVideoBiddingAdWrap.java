/*
 * Runs one bidding request for a reward video slot across several ad sources, then sends playback,
 * price and win/loss calls to whichever source's wrapper the filter task picks. loadAd checks on a
 * background executor that a VIVO position exists, gathers SDK tokens from each other source whose
 * package check passes, issues the request and hands filterTask to the worker thread with a
 * timeout. onSuccess builds one wrapper per response item, keyed by source type in adWraps, each
 * reporting to filterTask. filterTask answers through filterCallback, which stores the winner in
 * adWrap; until then the result methods do nothing or return fallbacks.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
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

import stringguard.core.core.decoder.decoder.StringDecoder;
import stringguard.core.core.decoder.decoder.ByteArrayStringDecoder;

public class UnionRewardVideoBiddingAdWrap extends BaseRewardVideoAdWrap {
    /**
     * Built in the constructor, given its callback in onSuccess and handed to the worker thread in
     * loadAd.
     */
    private BiddingFilterTask filterTask;
    /**
     * Wrappers keyed by source type; a second response item with the same source type replaces the
     * earlier wrapper.
     */
    private SparseArray<ThirdRewardVideoAdWrap> adWraps;
    /**
     * Winning wrapper, null until onAdReady finds sourceType in adWraps.
     */
    private ThirdRewardVideoAdWrap adWrap;
    /**
     * Position config per media source, looked up by key in loadAd and getBiddingThirdAd.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onAdReady(Integer sourceType) {
            // A sourceType with no wrapper leaves adWrap null, so only the cleanup below runs.
            adWrap = adWraps.get(sourceType);
            if (adWrap != null) {
                // Passes the token field, which onReport replaces whenever a report carries a
                // non-empty token.
                adWrap.setToken(token);
                // Clears the filterTask link set in onSuccess, now that the winner talks to the
                // listeners directly.
                adWrap.setExtendCallback(null);
                adWrap.setRewardVideoAdListener(rewardVideoAdListener);
                adWrap.setMediaListener(mediaListener);
                adWrap.setAdReadyTime(System.currentTimeMillis());
                adWrap.notifyAdReady();
                // VIVO and KS winners get the cached callback straight from mediaListener; the
                // other sources go through notifyCahce.
                if (adWrap instanceof VivoThirdRewardVideoAdWrap
                        || adWrap instanceof KsThirdRewardVideoAdWrap) {//回调cache
                    if (mediaListener != null) {
                        mediaListener.onVideoCached();
                    }

                } else {
                    adWrap.notifyCahce();
                }
                // Marks the time of this successful fill in RequestLimit.
                RequestLimit.from().setLastRequestTime(System.currentTimeMillis());

                showToast();
            }
            //销毁部分没用的adWrap
            Utils.destroyNewUnusedWraps(sourceType, adWraps);
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdFailed(new VivoAdError(errorCode, msg));
            }
            //销毁部分没用的adWrap
            Utils.destroyNewUnusedWraps(null, adWraps);
        }

        @Override
        public void onReport(UnionReportData reportData) {
            // An empty token in the report keeps the current one.
            if (!TextUtils.isEmpty(reportData.token)) {
                token = reportData.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 74),
                    reportData.result,
                    String.valueOf(reportData.winSdk), reportData.acWinSdk, reportData.adId, reportData.token,
                    reportData.posId, reportData.reqId,
                    reportData.linkErrCode, true);
        }
    };

    public UnionRewardVideoBiddingAdWrap(Context context, AdParams params, UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        super(context, params);
        this.rewardVideoAdListener = rewardVideoAdListener;
        positionUnits = PositionHelper.getPositionUnits(params.getPositionId());
        adWraps = new SparseArray<>();
        filterTask = new BiddingFilterTask(positionUnits, reqId, params.getPositionId());
    }

    @Override
    public void loadAd() {
        // The whole load, including the token lookups, runs on the common executor instead of the
        // caller's thread.
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                PositionUnit vivoPosition = positionUnits.get(ParserField.MediaSource.VIVO);
                // Without a VIVO position id the bid cannot start, so it fails with 40212 and
                // sends no request.
                if (vivoPosition == null || TextUtils.isEmpty(vivoPosition.posId)) {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdFailed(new VivoAdError(40212,
                                ByteArrayStringDecoder.decode(new byte[]{}, 100)));
                    }
                    return;
                }

                HashMap<String, String> tokenMap = new HashMap<>();
                StringBuilder mediaSourceStr = new StringBuilder();
                // Lists the sources asked for, starting with VIVO; each extra source adds a
                // separator and its constant, and the result goes to reportMoreRequest.
                mediaSourceStr.append(ParserField.MediaSource.VIVO);


                PositionUnit ttPosition = positionUnits.get(ParserField.MediaSource.TT);
                // A third-party source joins only if its reward package check passes and it has a
                // position; its token entries are merged into tokenMap, later sources overwriting
                // equal keys.
                if (PackageCheckUtil.ttRewardCheck() && ttPosition != null) {
                    tokenMap.putAll(TTAdManagerHolder.getSdkToken(ttPosition.posId, 7));
                    mediaSourceStr.append(ByteArrayStringDecoder.decode(new byte[]{}, 136)).append(ParserField.MediaSource.TT);
                }

                PositionUnit gdtPosition = positionUnits.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtRewardCheck() && gdtPosition != null) {
                    tokenMap.putAll(GDTAdManagerHolder.getSdkToken(gdtPosition.posId));
                    mediaSourceStr.append(ByteArrayStringDecoder.decode(new byte[]{}, 154)).append(ParserField.MediaSource.GDT);
                }

                PositionUnit ksPosition = positionUnits.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksRewardCheck() && ksPosition != null) {
                    tokenMap.putAll(KSAdManagerHolder.getSdkToken(ksPosition.posId));
                    mediaSourceStr.append(StringDecoder.decode(new byte[]{}, 55)).append(ParserField.MediaSource.KS);
                }
                loadAd(2, 1, -1, false, tokenMap);
                long timeout = PositionHelper.getTimeout(5).longValue();

                // filterTask is handed to the worker thread with the timeout that PositionHelper
                // returns.
                WorkerThread.runOnWorkerThread(filterTask, timeout);

                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 99), mediaSourceStr.toString()
                        , reqId, adParams.getPositionId(), 1, true);
            }
        });

    }

    @Override
    public void onSuccess(@NonNull List<ADItemData> adItemDataList, long requestStartTime) {
        // An empty list or a null first item counts as no fill, error 40218.
        if (adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            onFailed(new AdError(40218, ByteArrayStringDecoder.decode(new byte[]{}, 170), reqId, null, null));
            return;
        }
        reportResponseSuccess(adItemDataList);

        // The callback is attached before any wrapper gets its bid response, so results reported
        // during handleBidResponse reach filterCallback.
        filterTask.setCallback(filterCallback);
        // Counts every response item, including ones for which getBiddingThirdAd returns null.
        filterTask.setRequestCount(adItemDataList.size());

        for (int i = 0; i < adItemDataList.size(); i++) {
            ADItemData adItemData = adItemDataList.get(i);
            int sourceType = AdItemDataUtil.getBiddingResponseSourceType(adItemData);
            //获取具体三方
            ThirdRewardVideoAdWrap ad = getBiddingThirdAd(sourceType);
            if (ad != null) {
                // Records each source's position in the response, e.g. item 0 VIVO and item 1 TT
                // map VIVO to 0 and TT to 1.
                filterTask.setBiddingSourceIndex(sourceType, i);
                adWraps.put(sourceType, ad);
                ad.setExtendCallback(filterTask);
                ad.setPuuid(adParams.getPositionId());
                ad.setReqId(reqId);
                ad.handleBidResponse(adItemData, requestStartTime);
            }
        }
        // Every item was skipped, so no wrapper can report and the bid fails with 40218.
        if (adWraps.size() == 0) {
            onFailed(new AdError(40218, ByteArrayStringDecoder.decode(new byte[]{}, 127), reqId, null, null));
        }
    }

    /**
     * Returns null for an unknown source type, a missing position, a failed package check, or KS
     * when the screen is not portrait. These checks are the NativeExpress ones, not the reward
     * checks used in loadAd.
     */
    private ThirdRewardVideoAdWrap getBiddingThirdAd(int sourceType) {
        if (sourceType == ParserField.MediaSource.VIVO.intValue()) {
            PositionUnit vivoPosition = positionUnits.get(ParserField.MediaSource.VIVO);
            if (vivoPosition != null) {
                // Only the VIVO wrapper inherits the floor price and WxAppid; the others get just
                // their position id.
                AdParams adParams1 = new AdParams.Builder(vivoPosition.posId)
                        .setFloorPrice(adParams.getFloorPrice())
                        .setWxAppid(adParams.getWxAppId())
                        .build();
                return new VivoThirdRewardVideoAdWrap(context, adParams1);
            }
        } else if (sourceType == ParserField.MediaSource.TT.intValue()) {
            PositionUnit ttPosition = positionUnits.get(ParserField.MediaSource.TT);
            if (PackageCheckUtil.ttNativeExpressCheck() && ttPosition != null) {
                AdParams adParams1 = new AdParams.Builder(ttPosition.posId)
                        .build();
                return new TTThirdRewardVideoAdWrap(context, adParams1);
            }
        } else if (sourceType == ParserField.MediaSource.GDT.intValue()) {
            PositionUnit gdtPosition = positionUnits.get(ParserField.MediaSource.GDT);
            if (PackageCheckUtil.gdtNativeExpressCheck() && gdtPosition != null) {
                AdParams adParams1 = new AdParams.Builder(gdtPosition.posId)
                        .build();
                return new GDTThirdRewardVideoAdWrap(context, adParams1);
            }
        } else if (sourceType == ParserField.MediaSource.KS.intValue()) {
            PositionUnit ksPosition = positionUnits.get(ParserField.MediaSource.KS);
            if (PackageCheckUtil.ksNativeExpressCheck() && ksPosition != null) {
                // KS is only offered in portrait orientation.
                if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    AdParams adParams1 = new AdParams.Builder(ksPosition.posId)
                            .build();
                    return new KsThirdRewardVideoAdWrap(context, adParams1);
                }
            }
        }
        return null;
    }


    @Override
    public void sendWinNotification(int realPrice) {
        // Win and loss notices before a winner exists are dropped.
        if (adWrap != null) {
            adWrap.sendWinNotification(realPrice);
        }
    }

    @Override
    public void sendLossNotification(int realPrice, int adLossCode) {
        if (adWrap != null) {
            adWrap.sendLossNotification(realPrice, adLossCode);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Entries are removed without being destroyed; only the winner gets destroy.
        if (adWraps != null) {
            adWraps.clear();
        }
        if (adWrap != null) {
            adWrap.destroy();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adWrap != null) {
            // An exception while showing resets RequestLimit's playing flag and reports error
            // 402128 instead of propagating.
            try {
                adWrap.showAd(activity);
            } catch (Exception e) {
                RequestLimit.from().setPlaying(false);

                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdFailed(new VivoAdError(402128,
                            ByteArrayStringDecoder.decode(new byte[]{}, 193)));
                }
            }
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public int getPrice() {
        // Returns -3 while no winner is chosen.
        if (adWrap == null) {
            return -3;
        }
        return adWrap.getPrice();
    }

    @Override
    public String getPriceLevel() {
        if (adWrap == null) {
            // Returns an empty level while no winner is chosen.
            return "";
        }
        return adWrap.getPriceLevel();
    }

    @Override
    public void onFailed(@NonNull AdError errorCode) {
        super.onFailed(errorCode);
    }

    private void showToast() {
        // Toast text comes from testMap per source; a KS winner has no branch and shows nothing.
        if (adWrap instanceof VivoThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if (adWrap instanceof TTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if (adWrap instanceof GDTThirdRewardVideoAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        }
    }
}
