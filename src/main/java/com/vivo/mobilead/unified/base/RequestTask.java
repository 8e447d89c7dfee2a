/*
 * Requests ads for one ad slot and turns the server's answer into one success or failure callback.
 * The fields are filled through chained setters and read later on worker threads, so they should
 * all be set before the task runs. safelyRun posts work to a worker thread, which submits a
 * RequestTaskUtil.ADRequest to an executor and waits on its Future for at most requestTimeout
 * milliseconds. Each returned ADItemData then goes through a chain of checks, and every rejected
 * item is sent to reportLink. A finally block then calls onSuccess with the kept items, or
 * onFailed guarded by the shared isReport flag, on the UI thread unless uiThreadCallback is false.
 */
package com.vivo.mobilead.unified.base;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.ad.model.RpkDeeplink;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LinkReportUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringprotect.runtime.runtime.decoder.decoder.StringDecoder;
import stringprotect.runtime.runtime.decoder.decoder.ByteArrayStringDecoder;

/**
 * 通用的请求广告类
 */

public class RequestTask extends SafeRunnable {
    private static final String TAG = null;
    /**
     * Requested ad type: 5 sets adRequestType to 1 and the report's general switch to "0", 9
     * selects the material checks, and any non-bidding item whose own ad type differs is dropped.
     */
    private int adType;
    /**
     * Requested material type: when it is 2, a non-bidding item without a video object is dropped,
     * unless adType is 9.
     */
    private int materialType;
    /**
     * Passed to the request as is, and its keys are what isContainsSourceType matches when
     * accepting integration-bidding items; null or empty means no such item is accepted.
     */
    private Map<String, String> sdkTokens;
    /** *	广告位ID */
    private String posId;
    /** * 请求ID * */
    private String requestId;
    /** * 渲染类型 */
    private int renderType;
    /**
     * Passed through unchanged to ADRequest.
     */
    private String sourceAppend;
    /** * app包名 */
    private String pkgName;
    /** * 渲染样式 */
    private int renderStyle;
    /** * app地价 */
    private int floorPrice = -1;
    /** * 指纹id */
    private String fingerprintId;
    /** * 微信wx_appid */
    private String wxAppId;
    /** * 内核版本 */
    private int browserVersion;
    /** * 失败回调已上报标记 */
    private volatile boolean isReport = false;
    /** * 请求超时时间 */
    private long requestTimeout = Integer.MAX_VALUE;
    /** 是否支持API调用，1-支持，  0-不支持 */
    private boolean isAppSupportAPI;
    /**
     * 回调是否调用ui线程
     * * 默认：true*/
    private boolean uiThreadCallback = true;
    /**
     * May be null, in which case nothing is delivered and only the link reports are sent.
     */
    private RequestCallback requestCallback;

    /**
     * Each call returns a fresh instance with the field defaults: floorPrice -1, requestTimeout
     * Integer.MAX_VALUE and uiThreadCallback true.
     */
    public static RequestTask build() {
        return new RequestTask();
    }

    /**
     * 设置请求id
     */
    private void initMarkInfo(List<ADItemData> adItemDataList) {
        // Null or empty lists are skipped, which lets the caller run this before its own empty
        // check.
        if (adItemDataList == null || adItemDataList.size() == 0) {
            return;
        }
        // Stamps the task's request id on every returned item, kept or later dropped.
        for (ADItemData adItemData : adItemDataList) {
            adItemData.getADMarkInfo().setRequestID(requestId);
        }
    }

    /**
     * 判断ad类型是否是为集成曝光sdk，并判断服务端返回的是否包含该集成bidding l类型
     * @return true：包含；false：不包含
     */
    private boolean isContainsSourceType(int sourceType){
        // Returns true at the first key that equals the constant tied to the given source; only
        // the TT, GDT and KS source types can ever match, so any other source type, or a null or
        // empty map, gives false.
        if (sdkTokens != null && !sdkTokens.isEmpty()) {
            for (String token : sdkTokens.keySet()) {
                if (sourceType == ParserField.MediaSource.TT.intValue() && ByteArrayStringDecoder.decode(new byte[]{}, 170).equals(token)
                        || sourceType == ParserField.MediaSource.GDT.intValue() && StringDecoder.decode(new byte[]{}, 187).equals(token)
                        || sourceType == ParserField.MediaSource.KS.intValue() && StringDecoder.decode(new byte[]{}, 15).equals(token))
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Sends one load-response link report built from the task's fields and the item;
     * interruputLink tells at which point loading stopped, and in this class errhandle is always
     * renderStyle as a string.
     */
    private void reportLink(ADItemData itemData, String interruputLink, String errhandle) {
        String adStyle = "";
        if (itemData != null) {
            adStyle = String.valueOf(itemData.getAdStyle());
        }
        // A null item gives an empty style and ad id and deeplink status "0"; the status becomes
        // "1" only when the normal deeplink exists and its own status is 1.
        String isDeeplinkStatus = String.valueOf(0);
        if (itemData != null) {
            Deeplink deeplink = itemData.getNormalDeeplink();
            if (deeplink != null && 1 == deeplink.getStatus()) {
                isDeeplinkStatus = String.valueOf(1);
            }
        }
        // Mirrors the adRequestType split: "0" for adType 5, "1" for every other type.
        String generalSwitch = String.valueOf(1);
        if (adType == 5) {
            generalSwitch = String.valueOf(0);
        }
        String adId = "";
        if (itemData != null) {
            adId = itemData.getAdId();
        }
        LinkReportUtil.reportLinkLoadResponse(posId, pkgName,
                adStyle,
                isDeeplinkStatus
                , requestId, adId, interruputLink, String.valueOf(renderType), generalSwitch, String.valueOf(adType), errhandle);
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    /**
     * Sent in the request as 1 for true and 0 for false.
     */
    public RequestTask isAppSupportAPI(boolean isAppSupportAPI) {
        this.isAppSupportAPI = isAppSupportAPI;
        return this;
    }

    @Override
    public void safelyRun() {
        // Taken before posting, so time spent waiting in the worker queue also counts against the
        // remaining time passed to onSuccess.
        final long startTime = System.currentTimeMillis();
        // safelyRun itself returns at once; the waiting and filtering below run on a worker
        // thread, and the network request runs on the executor it submits to.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int adRequestType;
                // For example, adType 5 sends adRequestType 1 and adType 9 sends 2.
                if (adType == 5){
                    adRequestType = 1;
                }else {
                    adRequestType = 2;
                }

                // Install and update times are added only when positive, so a zero or negative
                // value leaves its key out of the map.
                Map<String, String> appInfos = new HashMap<>();
                long firstInstallTime = DeviceInfo.PackageUtil.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    appInfos.put(StringDecoder.decode(new byte[]{}, 141), firstInstallTime + "");
                }

                long lastUpdateTime = DeviceInfo.PackageUtil.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    appInfos.put(StringDecoder.decode(new byte[]{}, 97), lastUpdateTime + "");
                }

                Future<List<ADItemData>> future = WorkerThread.submitOnExecutor
                        (new RequestTaskUtil.ADRequest(posId, sourceAppend,
                                adType, materialType, renderType, 1, adRequestType, sdkTokens, appInfos, new RequestTaskUtil.ADRequestListener() {
                            // Left empty because the list is read from the Future below instead.
                            @Override
                            public void onGet(final List<ADItemData> list) {
                            }

                            @Override
                            public void onFail(int code, String errorMessage) {
                                // The request's own failure path: it posts onFailed and reports
                                // the link, and the isReport flag makes a later onFailed from the
                                // finally block below skip if this one has already run.
                                final AdError error = new AdError(code, errorMessage, requestId, null, null);
                                error.setRequestId(requestId);
                                if (requestCallback != null) {
                                    SafeRunnable safeRunnable = new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            if (!isReport) {
                                                isReport = true;
                                                requestCallback.onFailed(error);
                                            }
                                        }
                                    };
                                    if (uiThreadCallback) {
                                        MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                                    } else {
                                        safeRunnable.run();
                                    }
                                }

                                // Runs even when requestCallback is null, so the failure is
                                // reported in every case.
                                reportLink(null, ByteArrayStringDecoder.decode(new byte[]{}, 175), String.valueOf(renderStyle));
                            }
                        }

                                , renderStyle, floorPrice, fingerprintId, wxAppId, browserVersion, isAppSupportAPI ? 1 : 0));
                // Default failure for an empty response or for a list whose items are all dropped;
                // a failing sub code overwrites its code and message.
                final AdError error = new AdError(40218, StringDecoder.decode(new byte[]{}, 234), requestId, null, null);
                String token = null;
                int[] showPriority = null;
                final List<ADItemData> list = new ArrayList<ADItemData>();
                try {
                    // Throws on timeout, interruption or a failed request, and all of these land
                    // in the catch; the default Integer.MAX_VALUE milliseconds is about 24.8 days,
                    // so with no timeout set the wait is in effect unbounded.
                    List<ADItemData> listResult = future.get(requestTimeout, TimeUnit.MILLISECONDS);
                    initMarkInfo(listResult);
                    // This return still passes through finally, which then sends onFailed with
                    // code 40218.
                    if (listResult == null || listResult.isEmpty()) {
                        reportLink(null, StringDecoder.decode(new byte[]{}, 46), String.valueOf(renderStyle));
                        return;
                    }
                    for (ADItemData itemData : listResult) {
                        // Overwritten on every pass, so the error ends up carrying the token and
                        // priority of the last item read, kept or not.
                        token = itemData.getToken();
                        showPriority = itemData.getShowPriority();
                        // A sub code other than 1 drops the item; with several such items, the
                        // last one's converted code and message are what onFailed reports.
                        if (itemData.getSubCode() != 1) {
                            VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 134), ByteArrayStringDecoder.decode(new byte[]{-104, -19, -113, -20, -125, -25, -126, -94, -52, -93, -41, -9, -58, -22, -125, -16, -48}, 235) + itemData.getSubCode());
                            error.setErrorCode(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(itemData.getSubCode()));
                            error.setErrorMsg(com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(itemData.getSubCode()));
                            reportLink(itemData, StringDecoder.decode(new byte[]{}, 124), String.valueOf(renderStyle));
                            continue;
                        }

                        //集成adn聚合接入
                        if(itemData.isIntegrationBiddingAd()){
                            // A bidding item needs a non-empty load parameter and a source type
                            // that has a matching SDK token; being the first branch of the else-if
                            // chain, it skips the ad-type and style checks below.
                            if (itemData.getIntegrationBiddingInfo() == null || TextUtils.isEmpty(itemData.getIntegrationBiddingInfo().getLoadParam())){
                                VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 101));
                                reportLink(itemData, StringDecoder.decode(new byte[]{}, 180), String.valueOf(renderStyle));
                                continue;
                            }else if (!isContainsSourceType(itemData.getIntegrationBiddingInfo().getSourceType())){
                                VADLog.e(StringDecoder.decode(new byte[]{}, 21), ByteArrayStringDecoder.decode(new byte[]{}, 80));
                                reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 225), String.valueOf(renderStyle));
                                continue;
                            }
                        }
                        else if (itemData.getAdType() != adType) {
                            // A non-bidding item must have exactly the requested ad type.
                            VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 112));
                            reportLink(itemData, StringDecoder.decode(new byte[]{}, 164), String.valueOf(renderStyle));
                            continue;
                        } else if ((itemData.getAdStyle() == 2
                                || itemData.getAdStyle() == 12) && itemData.getNormalAppInfo() == null) {
                            // Styles 2 and 12 cannot be used without normal app info.
                            VADLog.e(StringDecoder.decode(new byte[]{}, 101), ByteArrayStringDecoder.decode(new byte[]{}, 159));
                            reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 232), String.valueOf(renderStyle));
                            continue;
                        }else if (itemData.isAppointmentAd() && (itemData.getNormalAppInfo() == null || itemData.getNormalDeeplink() == null)) {
                            // An appointment ad needs both app info and a normal deeplink.
                            VADLog.e(StringDecoder.decode(new byte[]{}, 198), ByteArrayStringDecoder.decode(new byte[]{}, 232));
                            reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 98), String.valueOf(renderStyle));
                            continue;
                        }else if (itemData.getAdStyle() == 1) {
                            // Style 1 needs a non-empty link URL.
                            if(TextUtils.isEmpty(itemData.getLinkUrl())){
                                VADLog.e(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 187));
                                reportLink(itemData, StringDecoder.decode(new byte[]{}, 158), String.valueOf(renderStyle));
                                continue;
                            }
                        }
                        else if (itemData.getAdStyle() == 8) {
                            // Style 8 passes if any one of a normal deeplink, an RPK deeplink or
                            // app info is present.
                            NormalDeeplink normalDeeplink = itemData.getNormalDeeplink();
                            RpkDeeplink rpkDeeplink = itemData.getRpkDeeplink();
                            if (normalDeeplink == null && rpkDeeplink == null && itemData.getNormalAppInfo() == null) {
                                VADLog.e(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 62));
                                reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 232), String.valueOf(renderStyle));
                                continue;
                            }
                        }
                        // 集成bidding广告不做素材校验
                        if (!itemData.isIntegrationBiddingAd()) {
                            // For adType 9, material 44 needs an interact URL, 7 needs a video URL
                            // and 45 needs both; any other material type passes without a check.
                            if (9 == adType) {
                                if (44 == itemData.getMaterialType()) {
                                    if (itemData.getInteractInfo() == null || TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 234));
                                        reportLink(itemData, StringDecoder.decode(new byte[]{}, 29), String.valueOf(renderStyle));
                                        continue;
                                    }
                                } else if (7 == itemData.getMaterialType()) {
                                    if (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl())) {
                                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 55));
                                        reportLink(itemData, StringDecoder.decode(new byte[]{}, 194), String.valueOf(renderStyle));
                                        continue;
                                    }
                                } else if (45 == itemData.getMaterialType()) {
                                    if (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl()) || itemData.getInteractInfo() == null || TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 216));
                                        reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 83), String.valueOf(renderStyle));
                                        continue;
                                    }
                                }
                            } else if (itemData.getAdMaterial() == null &&
                                    (itemData.getVideo() == null || TextUtils.isEmpty(itemData.getVideo().getVideoUrl()))
                            ) {
                                VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 24), ByteArrayStringDecoder.decode(new byte[]{}, 3));
                                reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 220), String.valueOf(renderStyle));
                                continue;
                            }else if (itemData.getVideo() == null
                                    && materialType == 2){
                                // Unlike the other drops, this one writes no log entry, only the
                                // report.
                                reportLink(itemData, ByteArrayStringDecoder.decode(new byte[]{}, 249), String.valueOf(renderStyle));
                                continue;
                            }
                        }
                        // Reached only after every check above has passed.
                        list.add(itemData);
                    }
                    // Set even when items were kept, because the error is only used if the list
                    // ends up empty.
                    error.setToken(token);
                    error.setShowPriority(showPriority);
                    // Only the first kept item gets its interact URL flagged.
                    if (list.size() > 0){
                        ADItemData itemData = list.get(0);
                        if (itemData != null){
                            InteractInfo interactInfo = itemData.getInteractInfo();
                            if (interactInfo != null){
                                // Anything thrown here is caught below, but since the list is
                                // already filled, the finally block still reports success.
                                Uri uri = Uri.parse(interactInfo.getInteractUrl());
                                // The flag is true only when the named query parameter exactly
                                // equals the expected value; a missing parameter gives false.
                                boolean isZkUrl = TextUtils.equals(uri.getQueryParameter(ByteArrayStringDecoder.decode(new byte[]{}, 142)), StringDecoder.decode(new byte[]{}, 172));
                                interactInfo.isZkUrl = isZkUrl;
                            }

                        }
                    }
                    // The callback is sent from the finally block, not here.
                    return;
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 34), e);
                    // Every exception, whether timeout, failed request or a throw while filtering,
                    // becomes code 40213, with the token and priority of the last item read.
                    error.setErrorCode(40213);
                    error.setErrorMsg(ByteArrayStringDecoder.decode(new byte[]{}, 43));
                    error.setToken(token);
                    error.setShowPriority(showPriority);
                    reportLink(null, StringDecoder.decode(new byte[]{}, 122), String.valueOf(renderStyle));
                } finally {
                    // Exactly one of onSuccess and onFailed is attempted per run, chosen only by
                    // whether any item was kept.
                    if (requestCallback != null) {
                        SafeRunnable safeRunnable = new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (list.size() > 0) {
                                    // Remaining time is the timeout minus the time since
                                    // startTime; for example, 3000 ms minus 1200 ms elapsed gives
                                    // 1800. It can drop below zero, because the timeout only
                                    // bounds the wait on the Future and not the queueing and
                                    // filtering around it.
                                    requestCallback.onSuccess(list, requestTimeout - (System.currentTimeMillis() - startTime));
                                } else {
                                    if (!isReport) {
                                        isReport = true;
                                        requestCallback.onFailed(error);
                                    }
                                }
                            }
                        };
                        // When false, the callback runs directly on the worker thread that did the
                        // filtering.
                        if (uiThreadCallback) {
                            MainHandlerManager.getInstance().runOnUIThread(safeRunnable);
                        } else {
                            safeRunnable.run();
                        }
                    }
                }
            }
        });
    }

    /**
     * Also decides adRequestType, the report switch and which material checks apply in safelyRun.
     */
    public RequestTask setAdType(int adType) {
        this.adType = adType;
        return this;
    }
    public RequestTask setBrowserVersion(int browserVersion) {
        this.browserVersion = browserVersion;
        return this;
    }

    public RequestTask setFingerprintId(String fingerprintId) {
        this.fingerprintId = fingerprintId;
        return this;
    }

    /**
     * Sent as is in the request; -1 is kept unless this is called.
     */
    public RequestTask setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public RequestTask setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public RequestTask setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public RequestTask setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public RequestTask setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
        return this;
    }

    public RequestTask setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public RequestTask setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
        return this;
    }

    public RequestTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * In milliseconds; it bounds the wait on the Future and is the base from which onSuccess's
     * remaining time is computed.
     */
    public RequestTask setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    /**
     * The same map is passed to the request and later read by isContainsSourceType on the worker
     * thread.
     */
    public RequestTask setSdkTokens(Map<String, String> sdkTokens) {
        this.sdkTokens = sdkTokens;
        return this;
    }

    public RequestTask setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    /**
     * Chooses between posting callbacks to the UI thread and running them on the calling worker
     * thread.
     */
    public RequestTask setUiThreadCallback(boolean uiThreadCallback) {
        this.uiThreadCallback = uiThreadCallback;
        return this;
    }

    public RequestTask setWxAppid(String wxAppid) {
        this.wxAppId = wxAppid;
        return this;
    }
}
