package com.vivo.ad;

import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;

import java.util.List;
import java.util.Map;

/**
 * Base of the self-rendered ads: asks the ad server for ads of the position through {@link RequestTask}
 * and hands the answer to {@link #fetchADSuccess} or {@link #fetchADFailure}.
 */
public abstract class BaseAd implements RequestCallback {
    protected Context mContext;
    protected String mPosID;
    protected int adCount;
    protected int floorPrice;
    protected String wxAppId;
    private String requestId;
    private long enableTime;

    /**
     * A null params leaves the position id and wx app id null and the count and floor price at 0.
     */
    public BaseAd(Context context, NativeAdParams params) {
        mContext = context;
        if (params != null) {
            mPosID = params.getPositionId();
            adCount = params.getAdCount();
            floorPrice = params.getFloorPrice();
            wxAppId = params.getWxAppId();
        }
    }

    /** The numeric ad type sent with requests. */
    public abstract int getAdType();

    /** The ad type as written in reports. */
    public abstract String getReportAdType();

    /** 1: the SDK draws the ad; 2: the app draws it. */
    public int getRenderType() {
        return 1;
    }

    /** Requests ads of the given type for this position; sdkTokens carry the bidding tokens of other sources. */
    public void fetchAd(int adType, Map<String, String> sdkTokens) {
        // Each call makes a new request id, and failure reports fall back to the latest one.
        requestId = MD5Util.createReqId();
        RequestTask task = RequestTask.build()
                .setPosId(mPosID)
                .setAdType(adType)
                .setRenderType(getRenderType())
                .setRequestId(requestId)
                .setFloorPrice(floorPrice)
                .setWxAppid(wxAppId)
                .setSdkTokens(sdkTokens)
                .isAppSupportAPI(sdkTokens != null)
                .setRequestCallback(this);
        // Without a context the package name is left unset rather than failing.
        if (mContext != null) {
            task.setPkgName(mContext.getPackageName());
        }
        WorkerThread.runOnWorkerThread(task);
    }

    @Override
    public void onSuccess(List<ADItemData> list, long enableTime) {
        // Stored before fetchADSuccess so reports made from there carry this response's enable
        // time.
        this.enableTime = enableTime;
        fetchADSuccess(list);
    }

    @Override
    public void onFailed(AdError error) {
        fetchADFailure(error);
    }

    public abstract void fetchADSuccess(List<ADItemData> adItemList);

    public abstract void fetchADFailure(AdError adError);

    public void reportRequestSuccess(List<ADItemData> adItemList, boolean isShow) {
        // enableTime is cast to int and stays 0 until a request succeeds. An ad count below 1 is
        // reported as 1.
        ReportUtil.reportAdRequestSuccess(adItemList, getReportAdType(), mPosID, (int) enableTime, getRenderType(),
                0, Math.max(1, adCount), 0, isShow);
    }

    public void reportAdRequestFailed(AdError adError, int type, int ctype, boolean isShowPlaceholder) {
        // A null error sends no report.
        if (adError == null) {
            return;
        }
        // Only fills an empty request id, so one already set on the error is kept.
        if (adError.getRequestId() == null) {
            adError.setRequestId(requestId);
        }
        ReportUtil.reportAdRequestFailed(adError, mPosID, mPosID, getReportAdType(), (int) enableTime, type, 0, 0,
                Math.max(1, adCount), ctype, isShowPlaceholder);
    }
}
