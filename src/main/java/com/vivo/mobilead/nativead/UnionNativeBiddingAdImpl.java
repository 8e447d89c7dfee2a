/*
 * Runs a native-ad bidding request across the SDK's own source and any third-party SDKs that are
 * installed and configured. loadAd works off the calling thread: it checks the position units,
 * gathers a bidding token from each usable third-party SDK, calls fetchAd, and hands the filter
 * task to the worker thread with a timeout. fetchADSuccess turns each bid item into a wrap for its
 * source and makes the filter task each wrap's extend callback and this object's FilterCallback.
 * Through onAdReady, onFailed and onReport the chosen wrap is notified or the listener gets onNoAD
 * on the UI thread. mWraps is shared by these steps and is emptied at the start of each load and
 * once a winner is handled.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.BaseAd;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.BiddingFilterTask;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.GDTAdManagerHolder;
import com.vivo.mobilead.util.KSAdManagerHolder;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TTAdManagerHolder;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;

import stringguard.codec.codec.decode.decode.StringDecoder;
import stringguard.codec.codec.decode.decode.ByteArrayStringDecoder;

public class UnionNativeBiddingAdImpl extends BaseAd implements FilterCallback {
    private static final String TAG = UnionNativeBiddingAdImpl.class.getSimpleName();
    private final Activity mActivity;
    private final NativeAdParams mAdParams;
    private final NativeAdListener mAdListener;
    /**
     * Keyed by media source constant and loaded once for mPosID in the constructor, so every load
     * uses the same units.
     */
    private HashMap<Integer, PositionUnit> positionMap;
    private final String reqId;
    private BiddingFilterTask filterTask;
    /**
     * Keyed by source type, so it holds at most one wrap per source; a later bid item from the
     * same source replaces the earlier wrap.
     */
    private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<Integer, BaseNativeAdWrap>(3);
    /**
     * Text for TestToast, keyed by the same sdk id that onAdReady receives.
     */
    private final HashMap<Integer, String> testMap;

    // 默认随机生成，上报数据中带有 token 时替换
    private String token;

    public UnionNativeBiddingAdImpl(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        super(activity, adParams);
        mActivity = activity;
        mAdParams = adParams;
        mAdListener = listener;

        // reqId and filterTask are created once per instance, so repeated loadAd calls share the
        // same request id and filter task.
        reqId = MD5Util.createReqId();
        token = MD5Util.getRandowID15();
        positionMap = PositionHelper.getPositionUnits(mPosID);
        filterTask = new BiddingFilterTask(positionMap, reqId, mPosID);
        testMap = PositionHelper.getToast();
    }

    /**
     * Returns null when the source is unknown, fails its package check or has no unit, and
     * fetchADSuccess then skips that item. The VIVO branch reuses the host position id and copies
     * count, floor price, privacy flag and WeChat app id; the third-party branches use their own
     * unit's posId and only set adCount.
     */
    private ThirdNativeAdWrap getBiddingThirdAd(int sdkType) {
        if (sdkType == ParserField.MediaSource.VIVO) {
            NativeAdParams.Builder bd = new NativeAdParams.Builder(mPosID);
            bd.setAdCount(mAdParams.getAdCount());
            bd.setFloorPrice(mAdParams.getFloorPrice());
            bd.setUsePrivacyAndPermission(mAdParams.getmIsUsePrivacyAndPermission());
            bd.setWxAppId(mAdParams.getWxAppId());
            return new EVivoNativeAdWrap(mActivity, bd.build(), mAdListener);
        } else if (sdkType == ParserField.MediaSource.TT) {
            if (PackageCheckUtil.ttNativeCheck()) {
                PositionUnit unit = positionMap.get(ParserField.MediaSource.TT);
                if (unit != null) {
                    NativeAdParams.Builder bd = new NativeAdParams.Builder(unit.posId);
                    bd.setAdCount(adCount);
                    return new TTNativeAdWrap(mActivity, bd.build(), mAdListener);
                }
            }
        } else if (sdkType == ParserField.MediaSource.GDT) {
            if (PackageCheckUtil.gdtNativeCheck()) {
                PositionUnit unit = positionMap.get(ParserField.MediaSource.GDT);
                if (unit != null) {
                    NativeAdParams.Builder bd = new NativeAdParams.Builder(unit.posId);
                    bd.setAdCount(adCount);
                    return new GDTNativeAdWrap(mActivity, bd.build(), mAdListener);
                }
            }
        } else if (sdkType == ParserField.MediaSource.KS) {
            if (PackageCheckUtil.ksNativeCheck()) {
                PositionUnit unit = positionMap.get(ParserField.MediaSource.KS);
                if (unit != null) {
                    NativeAdParams.Builder bd = new NativeAdParams.Builder(unit.posId);
                    bd.setAdCount(adCount);
                    return new KsNativeAdWrap(mActivity, bd.build(), mAdListener);
                }
            }
        }
        return null;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public int getRenderType() {
        return 2;
    }

    @Override
    public String getReportAdType() {
        return ByteArrayStringDecoder.decode(new byte[]{}, 73);
    }


    /**
     * All work runs through ThreadUtils.commonExecute, so the caller returns before any check or
     * request happens.
     */
    public void loadAd() {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                //清除底层对象的引用
                mWraps.clear();
                //优先判断是否存在可加载的广告类型
                if (positionMap == null || positionMap.isEmpty()) {
                    onFailed(40212, StringDecoder.decode(new byte[]{}, 66));
                    return;
                }
                // A VIVO unit with a non-empty posId is required; without it the load fails with
                // the same code as an empty map and nothing is requested.
                PositionUnit vivoPos = positionMap.get(ParserField.MediaSource.VIVO);
                if (vivoPos == null || TextUtils.isEmpty(vivoPos.posId)) {
                    onFailed(40212, StringDecoder.decode(new byte[]{}, 118));
                    return;
                }
                // map gathers third-party tokens for the request, and reqSdk lists the sources
                // included: VIVO first, then a separator and the constant for each third-party
                // source that passed.
                HashMap<String, String> map = new HashMap<String, String>();
                StringBuilder reqSdk = new StringBuilder();
                reqSdk.append(ParserField.MediaSource.VIVO);
                final PositionUnit ttUnit = positionMap.get(ParserField.MediaSource.TT);
                if (PackageCheckUtil.ttNativeCheck() && ttUnit != null) {
                    map.putAll(TTAdManagerHolder.getSdkToken(ttUnit.posId, 5));
                    reqSdk.append(StringDecoder.decode(new byte[]{}, 165)).append(ParserField.MediaSource.TT);
                }
                PositionUnit gdtUnit = positionMap.get(ParserField.MediaSource.GDT);
                if (PackageCheckUtil.gdtNativeCheck() && gdtUnit != null) {
                    map.putAll(GDTAdManagerHolder.getSdkToken(gdtUnit.posId));
                    reqSdk.append(StringDecoder.decode(new byte[]{}, 63)).append(ParserField.MediaSource.GDT);
                }
                PositionUnit ksUnit = positionMap.get(ParserField.MediaSource.KS);
                if (PackageCheckUtil.ksNativeCheck() && ksUnit != null) {
                    map.putAll(KSAdManagerHolder.getSdkToken(ksUnit.posId));
                    reqSdk.append(ByteArrayStringDecoder.decode(new byte[]{}, 56)).append(ParserField.MediaSource.KS);
                }
                // The filter task is handed to the worker thread right after the request, together
                // with the timeout for this ad type, rather than when the response comes back.
                fetchAd(5, map);
                WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5));
                // Math.max keeps the reported count at 1 or more, so an adCount of 0 is reported
                // as 1.
                ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 0), reqSdk.toString(), reqId, mPosID, Math.max(1, adCount), true);
            }
        });
    }

    @Override
    public void fetchADSuccess(final List<ADItemData> adItemList) {
        if (adItemList != null && adItemList.size() != 0) {
            reportRequestSuccess(adItemList, true);
            //设置筛选回调与筛选数量
            filterTask.setCallback(this);
            filterTask.setRequestCount(adItemList.size());
            for (int i = 0; i < adItemList.size(); i++) {
                ADItemData itemData = adItemList.get(i);
                int sdkType = AdItemDataUtil.getBiddingResponseSourceType(itemData);
                ThirdNativeAdWrap wrap = getBiddingThirdAd(sdkType);
                if (wrap != null) {
                    // Records which list index came from which source, so a result can be matched
                    // back to its bid item.
                    filterTask.setBiddingSourceIndex(sdkType, i);
                    mWraps.put(sdkType, wrap);
                    wrap.setExtendCallback(filterTask);
                    // 传参给广告
                    wrap.setPuuid(mAdParams.getPositionId());
                    wrap.setReqId(reqId);
                    wrap.handleBidResponse(itemData);
                }
            }
            // Reached when no item produced a wrap, for example every third-party item whose SDK
            // is missing; unlike fetchADFailure, this path only notifies the listener.
            if (mWraps.size() == 0) {
                onFailed(40218, ByteArrayStringDecoder.decode(new byte[]{}, 139));
            }
        } else {
            // A null or empty list is routed through fetchADFailure, so it is reported as a
            // request failure as well.
            fetchADFailure(new AdError(40218, ByteArrayStringDecoder.decode(new byte[]{}, 136), null, null));
        }
    }

    @Override
    public void fetchADFailure(final AdError adError) {
        VADLog.d(TAG, StringDecoder.decode(new byte[]{}, 141));
        // 请求失败上报
        reportAdRequestFailed(adError, 1, 2, true);
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(adError);
                }
            }
        });
    }

    @Override
    public void onAdReady(Integer sdkid) {
        // The toast text comes from testMap and may be null for an id it lacks.
        TestToast.show(testMap.get(sdkid));
        BaseNativeAdWrap wrap = mWraps.get(sdkid);
        if (wrap != null) {
            // Token and ready time are set before notifyAdSuccess so the wrap has them when it
            // delivers the ad.
            wrap.setToken(token);
            wrap.setAdReadyTime(System.currentTimeMillis());
            wrap.notifyAdSuccess(null);
        }
        // Cleared even when no wrap matched, so any later callback in this load finds no wrap to
        // notify.
        mWraps.clear();
    }

    @Override
    public void onFailed(final int errorCode, final String msg) {
        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mAdListener != null) {
                    mAdListener.onNoAD(new AdError(errorCode, msg, null, null));
                }
            }
        });
    }

    @Override
    public void onReport(UnionReportData data) {
        // data is dereferenced directly, so it must not be null; an empty token keeps the current
        // one.
        if(!TextUtils.isEmpty(data.token)){
            token = data.token;
        }
        // The response is reported with data.token as received, even when it is empty and the
        // stored token was kept.
        ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 77), data.result, String.valueOf(data.winSdk), data.acWinSdk,
                data.adId, data.token, data.posId, data.reqId, data.linkErrCode, data.acAdCount,
                adCount, true);
    }

}
