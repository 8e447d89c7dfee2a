/*
 * Loads one native ad by sending the request to several ad sources at once and letting a
 * UnionWorker settle the outcome. loadAd looks up the position units for the position id and
 * builds one child wrap per source that has a unit. Every source except
 * ParserField.MediaSource.VIVO also needs its package check to pass. The worker is registered as
 * each child's extend callback and posted to the main thread as a delayed task, and this class is
 * its callback. onReport keeps the latest non-empty token, which onAdReady hands to the chosen
 * child before that child notifies success.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.PositionUnit;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.UnionWorker;

import java.util.HashMap;
import java.util.Map;

import strings.decoder.runtime.internal.codec.StringDecoder;
import strings.decoder.runtime.internal.codec.ByteArrayStringDecoder;

/**
 * 广告信息聚合处理类
 */
public class UnionNativeAdWrap extends BaseNativeAdWrap implements UnionWorker.UnionWorkerCallback {
    //具体调用的广告类
    private HashMap<Integer, BaseNativeAdWrap> mWraps = new HashMap<Integer, BaseNativeAdWrap>(3);
    /**
     * Rebuilt on every loadAd that creates at least one child, and shared by all of that load's
     * children as their extend callback.
     */
    private UnionWorker<BaseNativeAdWrap> mWorker;
    //广告位信息表
    private HashMap<Integer, PositionUnit> positionMap;
    //广告数量
    private int adCount;
    //用户设定的底价
    private int floorPrice;
    private String wxAppid;
    //是否使用隐私与权限信息
    private boolean isShowPermission;

    /**
     * Copies these values out of the params so each child's params builder in loadAd can reuse
     * them.
     */
    public UnionNativeAdWrap(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener);
        adCount = mNativeAdParams.getAdCount();
        floorPrice = mNativeAdParams.getFloorPrice();
        wxAppid = mNativeAdParams.getWxAppId();
        isShowPermission = mNativeAdParams.getmIsUsePrivacyAndPermission();
    }

    @Override
    public void loadAd() {
        positionMap = PositionHelper.getPositionUnits(mNativeAdParams.getPositionId());
        // Drops the children of any earlier load so that only this load's sources are dispatched
        // and counted.
        mWraps.clear();
        StringBuilder posIdSb = new StringBuilder();
        // With no position units, the load fails with 40212 before any child or worker exists.
        if (positionMap == null || positionMap.isEmpty()) {
            onFailed(40212, StringDecoder.decode(new byte[]{}, 156));
            return;
        }

        //为各广告源创建请求
        if (positionMap.get(ParserField.MediaSource.VIVO) != null) {
            // Only this child receives the floor price, privacy flag and app id, and it has no
            // package check.
            BaseNativeAdWrap vivoWrap = new EVivoNativeAdWrap(mActivity,
                    new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.VIVO).posId).setAdCount(adCount).setFloorPrice(floorPrice).setUsePrivacyAndPermission(isShowPermission).setWxAppId(wxAppid).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.VIVO, vivoWrap);
            // Each source key is followed by a separator, and the final one is trimmed off before
            // reporting.
            posIdSb.append(ParserField.MediaSource.VIVO).append(StringDecoder.decode(new byte[]{}, 198));
        }

        // The package check runs first, so the map lookup is skipped when the check fails.
        if (PackageCheckUtil.ttNativeCheck() && positionMap.get(ParserField.MediaSource.TT) != null) {
            BaseNativeAdWrap ttWrap = new TTNativeAdWrap(mActivity,
                    new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.TT).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.TT, ttWrap);
            posIdSb.append(ParserField.MediaSource.TT).append(ByteArrayStringDecoder.decode(new byte[]{-97}, 179));
        }
        if (PackageCheckUtil.gdtNativeCheck() && positionMap.get(ParserField.MediaSource.GDT) != null) {
            BaseNativeAdWrap gdtWrap = new GDTNativeAdWrap(mActivity,
                    new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.GDT).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.GDT, gdtWrap);
            posIdSb.append(ParserField.MediaSource.GDT).append(StringDecoder.decode(new byte[]{}, 167));
        }
        if (PackageCheckUtil.ksNativeCheck() && positionMap.get(ParserField.MediaSource.KS) != null) {
            BaseNativeAdWrap ksWrap = new KsNativeAdWrap(mActivity,
                    new NativeAdParams.Builder(positionMap.get(ParserField.MediaSource.KS).posId).setAdCount(adCount).build(), mAdListener);
            mWraps.put(ParserField.MediaSource.KS, ksWrap);
            posIdSb.append(ParserField.MediaSource.KS).append(StringDecoder.decode(new byte[]{}, 13));
        }
        // After dispatch, the source list is reported with its count as Math.max(1, adCount), so
        // an adCount of 0 is reported as 1.
        if (mWraps.size() > 0) {
            mWorker = new UnionWorker<>(positionMap, mWraps, reqId, mNativeAdParams.getPositionId());
            mWorker.setCallback(this);
            // The expected number of responses equals the number of children, for example 2 when
            // only the VIVO and GDT units exist and pass.
            mWorker.setRequestCount(mWraps.size());
            // Posted before any child loads, so the delay from PositionHelper.getTimeout(5) counts
            // from dispatch time.
            MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(mWorker, PositionHelper.getTimeout(5));
            for (Map.Entry<Integer, BaseNativeAdWrap> entry : mWraps.entrySet()) {
                BaseAdWrap wrap = entry.getValue();
                if (wrap == null) {
                    continue;
                }
                // The callback and ids are set before loadAd so that each child's result reaches
                // the worker under this request's id.
                wrap.setExtendCallback(mWorker);
                wrap.setReqId(reqId);
                wrap.setPuuid(mNativeAdParams.getPositionId());
                entry.getValue().loadAd();
            }
            //去掉末尾的分隔符
            ReportUtil.reportMoreRequest(ByteArrayStringDecoder.decode(new byte[]{66}, 118), posIdSb.substring(0, posIdSb.length() - 1), reqId, mNativeAdParams.getPositionId(), Math.max(1, adCount), false);
        } else {
            // Reached when units exist but none produced a child, for example a TT unit whose
            // package check fails.
            onFailed(40212, StringDecoder.decode(new byte[]{}, 124));
        }
    }

    @Override
    public void onAdReady(Integer type) {
        TestToast.show(testMap.get(type));
        // type is the source key under which loadAd stored the child.
        BaseNativeAdWrap wrap = mWraps.get(type);
        if (wrap != null) {
            wrap.setToken(token);
            wrap.notifyAdSuccess(null);
        }
        // Cleared unconditionally, so a later call finds no wrap and notifies nothing.
        mWraps.clear();
    }

    @Override
    public void onFailed(int code, String message) {
        notifyAdFailure(new AdError(code, message, null, null));
    }

    @Override
    public void onReport(UnionReportData data) {
        // An empty token leaves the previous one in place, but the report below still sends
        // data.token as received.
        if (!TextUtils.isEmpty(data.token)) {
            token = data.token;
        }
        ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 104),
                data.result,
                String.valueOf(data.winSdk),
                data.acWinSdk,
                data.adId,
                data.token,
                data.posId,
                data.reqId,
                data.linkErrCode,
                data.acAdCount,
                adCount, false);
    }
}
