/*
 * Runs one ad request for a position and passes its outcome to a RequestCallback. A fluent builder
 * collects the request parameters, then safelyRun logs link progress, reports the request, and
 * moves the network work onto a worker thread. That worker submits the request to an executor and
 * waits up to the timeout for the item list. It then filters each returned item by sub-code,
 * bidding info, ad type, app info, landing link and material, and reports a link status for each
 * rejected item. Valid items or the final AdError are posted to the UI thread, and the volatile
 * isReport flag lets the failure listener and the final delivery avoid both sending an error.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.splash.splashlink.SplashLinkManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import encoded.strings.runtime.codec.decoder.StringDecoder;
import encoded.strings.runtime.codec.decoder.ByteArrayStringDecoder;

/**
 * A SafeRunnable configured through chained setters; safelyRun is the entry point that starts the
 * request.
 */
public class ADRequestTask extends SafeRunnable {

    private int adCount;
    private int browserVersion;
    private RequestCallback mCallback;
    private String mPositionId;
    private String mReportAdType;
    private String pkgName;
    private String mRequestId;
    private String mSourceAppend;
    private long mRequestTimeOut;
    /**
     * Defaults to 1 and is sent with the request, the request report and every link report.
     */
    private int renderType = 1;
    private int materialType = 1;
    private int mAdType;
    private int reqType = 1;
    /**
     * Defaults to -1 and is passed unchanged to both the request report and the network request.
     */
    private int floorPrice = -1;
    private String fingerprintId;
    private String splashLinkTaskKey;
    private Map<String, String> sdkTokens;
    private final static String TAG = null;
    private AdError mAdError;
    private String wxAppId;
    private boolean wxAppSupportAPI;
    /**
     * Written by the failure listener and by the UI-thread delivery, so volatile keeps each side's
     * write visible to the other thread.
     */
    private volatile boolean isReport = false;

    public ADRequestTask() {

    }

    /**
     * Static entry point for the builder chain; equivalent to calling the constructor.
     */
    public static ADRequestTask build() {
        return new ADRequestTask();
    }

    public ADRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public ADRequestTask setAdType(int adType) {
        this.mAdType = adType;
        return this;
    }

    public ADRequestTask setCallback(RequestCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public ADRequestTask setPositionId(String positionId) {
        this.mPositionId = positionId;
        return this;
    }

    public ADRequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public ADRequestTask setReportAdType(String reportAdType) {
        this.mReportAdType = reportAdType;
        return this;
    }

    public ADRequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public ADRequestTask setReqId(String reqId) {
        this.mRequestId = reqId;
        return this;
    }

    /**
     * Interpreted in milliseconds by future.get; zero or a negative value is replaced with
     * Long.MAX_VALUE when the task runs.
     */
    public ADRequestTask setRequestTimeOut(long requestTimeOut) {
        this.mRequestTimeOut = requestTimeOut;
        return this;
    }

    public ADRequestTask setSourceAppend(String append) {
        this.mSourceAppend = append;
        return this;
    }

    public ADRequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    /**
     * Defaults to 1 and is only forwarded to the request report.
     */
    public ADRequestTask setReqType(int reqType) {
        this.reqType = reqType;
        return this;
    }

    public ADRequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    /**
     * A non-null map also sets the last flag of the request report, and its keys decide which
     * bidding sources isContainsSourceType accepts.
     */
    public ADRequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }


    public ADRequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    public ADRequestTask setSplashLinkTaskKey(String splashLinkTaskKey) {
        this.splashLinkTaskKey = splashLinkTaskKey;
        return this;
    }

    public ADRequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public ADRequestTask setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it has to be called as a separate statement
     * before the task runs.
     */
    public void setWxAppSupportAPI(boolean wxAppSupportAPI) {
        this.wxAppSupportAPI = wxAppSupportAPI;
    }

    /**
     * Runs on whatever thread executes this task; it only logs and reports before handing the
     * blocking wait to a worker thread.
     */
    @Override
    public void safelyRun() {

        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, ByteArrayStringDecoder.decode(new byte[]{}, 40));
        // Normalizes the timeout, for example 0 becomes Long.MAX_VALUE, so future.get then waits
        // until the request finishes.
        if (mRequestTimeOut <= 0) {
            mRequestTimeOut = Long.MAX_VALUE;
        }
        //类型2使用fps里存的方向，其他类型使用设备方向
        int orientation = mAdType == 2 ? FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{}, 198), 1) : Utils.getRequestOrientation();

        // Marks a second link stage after the orientation has been resolved (type 2 reads the
        // stored setting, with 1 as its default).
        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder.decode(new byte[]{}, 32));

        // The constant 0, -1 and the VIVO media source are fixed for this request path; the last
        // argument is true whenever sdkTokens is non-null, even if it is empty.
        ReportUtil.reportAdRequest(mReportAdType,
                mRequestId,
                mPositionId,
                mSourceAppend,
                orientation,
                materialType,
                reqType,
                0,
                renderType,
                -1,
                floorPrice,
                ParserField.MediaSource.VIVO.intValue(),
                sdkTokens != null
        );

        VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 220) + mRequestTimeOut);

        // Moves the blocking future.get off the calling thread; every later step, including
        // filtering, runs on this worker.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                // Install and update times are only added when positive, so an unknown time is
                // omitted rather than sent as 0.
                Map<String, String> extraParams = new HashMap<>();
                long installTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                if (installTime > 0) {
                    extraParams.put(StringDecoder.decode(new byte[]{}, 91), installTime + "");
                }
                long updateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (updateTime > 0) {
                    extraParams.put(ByteArrayStringDecoder.decode(new byte[]{}, 120), updateTime + "");
                }

                // The listener's onGet is empty because the item list is read from the returned
                // future; onFail is the only listener path that delivers anything, and
                // wxAppSupportAPI is sent as 1 or 0.
                Future<List<ADItemData>> future = WorkerThread.submitOnExecutor(new RequestTaskUtil.ADRequest(mPositionId, mSourceAppend, mAdType, materialType, renderType, adCount, 1, sdkTokens, extraParams, new RequestTaskUtil.ADRequestListener() {
                    @Override
                    public void onGet(List<ADItemData> adItemData) {

                    }

                    @Override
                    public void onFail(final int errorCode, final String msg) {

                        // Failure path: logs the code and message, records a link stage, delivers
                        // the error once, and always reports a link status with no item.
                        VOpenLog.d(StringDecoder.decode(new byte[]{}, 254),
                                ByteArrayStringDecoder.decode(new byte[]{}, 139) + errorCode
                                        + ByteArrayStringDecoder.decode(new byte[]{}, 225) + msg);
                        SplashLinkManager.getInstance().putLink(splashLinkTaskKey, ByteArrayStringDecoder.decode(new byte[]{}, 16));
                        // The flag is set before posting, so the finally-block runnable that runs
                        // later sees it and skips its own error delivery.
                        if (!isReport) {
                            isReport = true;
                            final AdError error = new AdError(errorCode, msg, null, null);
                            error.setRequestId(mRequestId);

                            // With no callback nothing is delivered, but the link status below is
                            // still reported.
                            if (mCallback != null) {
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        mCallback.onAdError(error);
                                    }
                                });
                            }
                        }
                        //上报链路状态
                        reportLink(null, ByteArrayStringDecoder.decode(new byte[]{}, 52));
                    }
                }, -1, floorPrice, fingerprintId, wxAppId, browserVersion, wxAppSupportAPI ? 1 : 0));

                // Final because the UI runnable in the finally block reads it; token and
                // showPriority keep the values of the last item seen and are attached to errors.
                final List<ADItemData> validItemDatas = new ArrayList<>();
                int[] showPriority = null;
                String token = null;

                try {
                    // A timeout, an interrupt or a failure inside the request throws here and goes
                    // to the catch block, which replaces the error with code 40213.
                    List<ADItemData> resultNetworkADItemData = future.get(mRequestTimeOut, TimeUnit.MILLISECONDS);
                    // Stamps the request id into each item's mark info before any filtering, so
                    // rejected items carry it too.
                    initMarkInfo(resultNetworkADItemData);
                    // Default error 40218, kept when the list is null or empty or when every item
                    // is filtered out; rejected sub-codes may overwrite its code and message.
                    mAdError = new AdError(40218,
                            ByteArrayStringDecoder.decode(new byte[]{}, 25), mRequestId, null, null);

                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, ByteArrayStringDecoder.decode(new byte[]{}, 126));
                    // A null or empty result gives a single link report with no item, and the
                    // 40218 error is delivered in the finally block.
                    if (resultNetworkADItemData == null || resultNetworkADItemData.isEmpty()) {
                        reportLink(null, StringDecoder.decode(new byte[]{}, 12));
                    } else {
                        // Each item passes through the checks in order; the first failing check
                        // reports one link status and skips the item with continue, so a rejected
                        // item is reported exactly once.
                        for (ADItemData adItemData : resultNetworkADItemData) {
                            // Assigned before any check, so rejected items also update token and
                            // showPriority; after the loop they hold the last item's values.
                            token = adItemData.getToken();
                            showPriority = adItemData.getShowPriority();
                            // Any sub-code other than 1 rejects the item and converts that
                            // sub-code into the error's code and message, so the final error
                            // reflects the last rejected sub-code.
                            if (adItemData.getSubCode() != 1) {
                                VADLog.e(StringDecoder.decode(new byte[]{}, 157),
                                        ByteArrayStringDecoder.decode(new byte[]{-120, -3, -97, -4, -109, -9, -110, -78, -36, -77, -57, -25, -42, -6, -109, -32, -64}, 251)
                                                + adItemData.getSubCode());
                                mAdError.setErrorCode(com.vivo.mobilead.unified.base.config.Error
                                        .vivoServerCodeConvert(adItemData.getSubCode()));
                                mAdError.setErrorMsg(com.vivo.mobilead.unified.base.config.Error
                                        .vivoServerMsgConvert(adItemData.getSubCode()));
                                reportLink(adItemData, StringDecoder.decode(new byte[]{}, 188));
                                continue;
                            }

                            // Bidding items skip the ad type and material checks below; they need
                            // a non-empty load param and a source type matching a key in
                            // sdkTokens.
                            if (adItemData.isIntegrationBiddingAd()) {
                                if (adItemData.getIntegrationBiddingInfo() == null || TextUtils.isEmpty(adItemData.getIntegrationBiddingInfo().getLoadParam())) {
                                    VADLog.e(StringDecoder.decode(new byte[]{82, 83, 82, 67, 74, 51, 85, 65, 98, 103, 66, 104, 65, 50, 56, 75, 10}, 22),
                                            StringDecoder.decode(new byte[]{}, 99));
                                    reportLink(adItemData, StringDecoder.decode(new byte[]{}, 188));
                                    continue;
                                } else if (!isContainsSourceType(adItemData.getIntegrationBiddingInfo().getSourceType())) {
                                    // The bidding item's source type has no matching key in
                                    // sdkTokens.
                                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 160));
                                    reportLink(adItemData, StringDecoder.decode(new byte[]{}, 58));
                                    continue;
                                }
                            } else {
                                //过滤类型不一致的广告数据
                                if (adItemData.getAdType() != getRealAdType()) {
                                    // Non-bidding items must match getRealAdType, for example a
                                    // request with mAdType 10 keeps items whose ad type is 2.
                                    VADLog.e(StringDecoder.decode(new byte[]{71, 72, 107, 102, 101, 105, 104, 100, 77, 49, 48, 56, 88, 106, 74, 88, 10}, 75),
                                            ByteArrayStringDecoder.decode(new byte[]{}, 192));
                                    reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 83));
                                    continue;
                                }

                                //缺少应用信息时过滤
                                if ((adItemData.getAdStyle() == 2 ||
                                        adItemData.getAdStyle() == 12) &&
                                        adItemData.getNormalAppInfo() == null) {
                                    // Styles 2 and 12 are rejected without normal app info.
                                    VADLog.e(StringDecoder.decode(new byte[]{79, 49, 111, 56, 87, 81, 116, 43, 69, 72, 52, 102, 102, 82, 70, 48, 10}, 104),
                                            StringDecoder.decode(new byte[]{}, 48));
                                    reportLink(adItemData, StringDecoder.decode(new byte[]{}, 27));
                                    continue;
                                }

                                //预约广告缺少应用信息或deeplink时过滤
                                if (adItemData.isAppointmentAd() && (adItemData.getNormalAppInfo() == null || adItemData.getNormalDeeplink() == null)) {
                                    // Appointment items need both normal app info and a normal
                                    // deeplink.
                                    VADLog.e(StringDecoder.decode(new byte[]{80, 108, 56, 53, 88, 65, 53, 55, 70, 88, 115, 97, 101, 66, 82, 120, 10}, 109),
                                            StringDecoder.decode(new byte[]{}, 106));
                                    reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 93));
                                    continue;
                                }

                                //真实有效性过滤
                                if (adItemData.getAdStyle() == 1) {
                                    // Style 1 is rejected when its link URL is empty.
                                    if (TextUtils.isEmpty(adItemData.getLinkUrl())) {
                                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 168), ByteArrayStringDecoder.decode(new byte[]{}, 191));
                                        reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 22));
                                        continue;
                                    }
                                }
                                // 没有任何跳转方式时过滤
                                if (adItemData.getAdStyle() == 8) {
                                    // Style 8 needs at least one of a normal deeplink, an rpk
                                    // deeplink or normal app info.
                                    NormalDeeplink normalDeeplink = adItemData.getNormalDeeplink();
                                    RpkDeeplink rpkDeeplink = adItemData.getRpkDeeplink();
                                    if (normalDeeplink == null && rpkDeeplink == null && adItemData.getNormalAppInfo() == null) {
                                        VADLog.e(StringDecoder.decode(new byte[]{81, 121, 74, 69, 73, 88, 77, 71, 97, 65, 90, 110, 66, 87, 107, 77, 10}, 16),
                                                StringDecoder.decode(new byte[]{}, 145));
                                        reportLink(adItemData, StringDecoder.decode(new byte[]{}, 104));
                                        continue;
                                    }
                                }

                                //互动广告物料信息有效性过滤
                                if (9 == mAdType) {
                                    // For request type 9, material 44 needs an interact URL, 7
                                    // needs a video URL, 45 needs both, and any other material
                                    // type passes unchecked.
                                    if (44 == adItemData.getMaterialType()) {
                                        if (adItemData.getInteractInfo() == null || TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl())) {
                                            VADLog.e(StringDecoder.decode(new byte[]{80, 49, 52, 52, 88, 81, 57, 54, 70, 72, 111, 98, 101, 82, 86, 119, 10}, 108),
                                                    StringDecoder.decode(new byte[]{}, 135));
                                            reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 245));
                                            continue;
                                        }
                                    } else if (7 == adItemData.getMaterialType()) {
                                        if (adItemData.getVideo() == null || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
                                            VADLog.e(StringDecoder.decode(new byte[]{100, 120, 90, 119, 70, 85, 99, 121, 88, 68, 74, 84, 77, 86, 48, 52, 10}, 36),
                                                    StringDecoder.decode(new byte[]{}, 213));
                                            reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 134));
                                            continue;
                                        }
                                    } else if (45 == adItemData.getMaterialType()) {
                                        if (adItemData.getVideo() == null || TextUtils.isEmpty(adItemData.getVideo().getVideoUrl()) || adItemData.getInteractInfo() == null || TextUtils.isEmpty(adItemData.getInteractInfo().getInteractUrl())) {
                                            VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 188), ByteArrayStringDecoder.decode(new byte[]{}, 16));
                                            reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 159));
                                            continue;
                                        }
                                    }
                                } else {
                                    //非互动广告物料信息有效性过滤

                                    if (adItemData.getAdMaterial() == null &&
                                            (adItemData.getVideo() == null ||
                                                    TextUtils.isEmpty(adItemData.getVideo().getVideoUrl()))) {
                                        // Non-interactive items are rejected when they have
                                        // neither an ad material nor a video with a non-empty URL.
                                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 237), ByteArrayStringDecoder.decode(new byte[]{}, 167));
                                        reportLink(adItemData, StringDecoder.decode(new byte[]{}, 91));
                                        continue;
                                    } else if (adItemData.getVideo() == null && materialType == 2) {
                                        // 物料类型为2但是没有视频时过滤
                                        reportLink(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 24));
                                        // An item that passed the check above is still rejected
                                        // when the requested materialType is 2 and it has no video
                                        // object, even if it carries an ad material.
                                        continue;
                                    }

                                }
                            }

                            // Only items that passed every applicable check reach the list, in
                            // server order.
                            validItemDatas.add(adItemData);
                        }

                        // With nothing valid, the error carries the last item's token and show
                        // priority.
                        if (validItemDatas.size() == 0) {
                            mAdError.setToken(token);
                            mAdError.setShowPriority(showPriority);
                        } else {
                            // Only the first valid item drives the install-reminder settings and
                            // the interact URL flag.
                            ADItemData itemData = validItemDatas.get(0);
                            if (itemData != null) {
                                setShowToast(itemData);
                            }

                            //互动广告流程检查 加载时只检查url的参数
                            if (itemData.getInteractInfo() != null && !TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                // isZkUrl is true only when the URL's query parameter equals the
                                // fixed value; a missing parameter yields null and leaves it
                                // false.
                                Uri uri = Uri.parse(itemData.getInteractInfo().getInteractUrl());
                                String type = uri.getQueryParameter(ByteArrayStringDecoder.decode(new byte[]{}, 4));
                                itemData.getInteractInfo().isZkUrl = TextUtils.equals(type, ByteArrayStringDecoder.decode(new byte[]{}, 144));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a timeout or a runtime error during filtering,
                    // replaces the error with 40213 using the token and priority gathered so far;
                    // items already added stay in the list and are still delivered as success.
                    VADLog.e(StringDecoder.decode(new byte[]{}, 148), ByteArrayStringDecoder.decode(new byte[]{}, 238), e);
                    mAdError = new AdError(40213,
                            ByteArrayStringDecoder.decode(new byte[]{}, 252), mRequestId, token, showPriority);
                    SplashLinkManager.getInstance().putLink(splashLinkTaskKey, StringDecoder.decode(new byte[]{}, 22));
                    reportLink(null, StringDecoder.decode(new byte[]{}, 188));
                } finally {
                    // Runs after success, filtering or an exception alike, and posts a single
                    // runnable to the UI thread when a callback is set.
                    if (mCallback != null) {
                        MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Success takes precedence: a non-empty list is delivered even if
                                // an error was also recorded.
                                if (validItemDatas.size() > 0) {
                                    mCallback.onAdSuccess(validItemDatas);
                                } else if (mAdError != null && !isReport) {
                                    // Setting the flag here keeps the failure listener from
                                    // delivering another error through its own path.
                                    isReport = true;
                                    mCallback.onAdError(mAdError);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Maps request types 10 and 2 to 2 and leaves every other type unchanged; used only for the
     * non-bidding type check.
     */
    private int getRealAdType() {
        int adType = mAdType;
        if (adType == 10 || adType == 2) {
            adType = 2;
        }
        return adType;
    }

    /**
     * A null or empty list is ignored; otherwise every item gets this task's request id.
     */
    private void initMarkInfo(final List<ADItemData> adDatas) {
        if (adDatas == null || adDatas.size() == 0) {
            return;
        }
        for (ADItemData adItemData : adDatas) {
            adItemData.getADMarkInfo().setRequestID(mRequestId);
        }
    }

    /**
     * 如果某个广告token不支持在sk中就需要过滤
     */
    private boolean isContainsSourceType(int sourceType) {
        // Returns true only when sourceType is TT, GDT or KS and the map holds the key for that
        // source; for example GDT with only the TT key present gives false, and a null or empty
        // map always gives false.
        if (sdkTokens != null && !sdkTokens.isEmpty()) {
            Set<String> tokenKeys = sdkTokens.keySet();
            for (String key : tokenKeys) {
                if (sourceType == ParserField.MediaSource.TT.intValue() && StringDecoder.decode(new byte[]{}, 172).equals(key)) {
                    return true;
                }
                if (sourceType == ParserField.MediaSource.GDT.intValue() && ByteArrayStringDecoder.decode(new byte[]{}, 22).equals(key)) {
                    return true;
                }
                if (sourceType == ParserField.MediaSource.KS.intValue() && StringDecoder.decode(new byte[]{}, 110).equals(key)) {
                    return true;
                }
            }
        }
        return  false;
    }

    private void reportLink(ADItemData adItemData, String status) {
        // With a null item the style and ad id are empty; hasDeeplink becomes 1 only when the
        // normal deeplink's status is 1, and rate is always sent as 0.
        String adStype = adItemData == null ? "" : adItemData.getAdStyle() + "";
        String hasDeeplink = "0";
        if (adItemData != null) {
            Deeplink deeplink = adItemData.getNormalDeeplink();
            if (deeplink != null && 1 == deeplink.getStatus()) {
                hasDeeplink = "1";
            }
        }
        String adToken = adItemData == null ? "" : adItemData.getAdId();
        String rate = "0";
        LinkReportUtil.reportLinkLoadResponse(
                mPositionId,
                pkgName,
                adStype,
                hasDeeplink,
                mRequestId,
                adToken,
                status,
                renderType + "",
                rate,
                mAdType + "");
    }

    /**
     * A null config leaves the reminder helper untouched; 0 disables the reminder and removes its
     * receiver, while any other value enables it and converts the interval from seconds to
     * milliseconds, for example 30 becomes 30000.
     */
    private void setShowToast(ADItemData adItemData) {
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            //过滤激活提醒
            if (adConfig.getShowActiveReminder() == 0){
                InstallToastHelper.from().setShow(false);
                InstallToastHelper.from().removeReceiver();
            }else {
                InstallToastHelper.from().setShow(true);
                InstallToastHelper.from().addReceiver();
                InstallToastHelper.from().setIntervalTime(adConfig.getActiveReminderInterval() * 1000);
            }
        }
    }

    /**
     * Both methods are invoked on the UI thread through MainHandlerManager: onAdSuccess with the
     * non-empty filtered list, onAdError with the failure or filtering error.
     */
    public interface RequestCallback {
        void onAdSuccess(List<ADItemData> result);

        void onAdError(AdError error);
    }
}
