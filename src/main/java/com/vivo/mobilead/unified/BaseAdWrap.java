package com.vivo.mobilead.unified;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.ZkActiveRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MaterialRequestTask;
import com.vivo.mobilead.unified.base.RequestTask;
import com.vivo.mobilead.unified.base.callback.MaterialRequestCallback;
import com.vivo.mobilead.unified.base.callback.RequestCallback;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Base of every unified ad wrap: requests the SDK's own ads through {@link RequestTask}, loads their material through
 * {@link MaterialRequestTask}, and keeps the ids, token and bidding price of the ad in hand.
 */
public abstract class BaseAdWrap implements RequestCallback, MaterialRequestCallback {
    public Context context;
    public AdParams adParams;
    public ADItemData adItemData;
    public String reqId;
    public String token;
    public String puuid;
    public String vivoPosID;
    public Map<Integer, String> testMap = new HashMap<>();
    /**
     * These defaults (materialType 1, renderType 1, renderStyle -1) are used by loadAd() until a
     * fuller call stores other values.
     */
    public int renderType = 1;
    public int renderStyle = -1;
    public int materialType = 1;
    /**
     * Holds the last price passed to sendWinNotification, even when there was no ad to report.
     */
    public int biddingPrice;
    public long enableTime;
    public Future<DynamicInfo> styleFuture;
    public long materialLoadStart;
    public boolean isThirdReport;
    public long adReadyTime;

    public BaseAdWrap(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        // Without params the position id stays null, and the request is still built with it.
        this.vivoPosID = adParams == null ? null : adParams.getPositionId();
        // A fresh random id for each wrap. setReqId can replace it.
        this.reqId = UUID.randomUUID().toString();
    }

    /** The numeric ad type sent with requests (splash 2, banner 3, interstitial 4, express 5, reward 9). */
    public abstract int getAdType();

    /** The ad type as written in reports. */
    public String getReportAdType() {
        // Empty unless a subclass names its type.
        return "";
    }

    /**
     * Each shorter overload fills in the stored values and calls the next one down, ending in the
     * five-argument form.
     */
    public void loadAd() {
        loadAd(materialType);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, renderType);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, renderStyle);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, false);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean isAppSupportAPI) {
        loadAd(materialType, renderType, renderStyle, isAppSupportAPI, null);
    }

    /**
     * The three values are stored first, so later shorter loadAd calls reuse them. The request
     * runs on a worker thread, and its answer comes back to onSuccess or onFailed.
     */
    public void loadAd(int materialType, int renderType, int renderStyle, boolean isAppSupportAPI, Map<String, String> sdkTokens) {
        this.materialType = materialType;
        this.renderType = renderType;
        this.renderStyle = renderStyle;
        RequestTask task = RequestTask.build()
                .setPosId(vivoPosID)
                .setAdType(getAdType())
                .setMaterialType(materialType)
                .setRenderType(renderType)
                .setRenderStyle(renderStyle)
                .setRequestId(reqId)
                .setRequestTimeout(getFetchAdTimeout())
                .setSdkTokens(sdkTokens)
                .isAppSupportAPI(isAppSupportAPI)
                .setRequestCallback(this);
        // Without params the request has no source append, floor price or wx app id.
        if (adParams != null) {
            task.setSourceAppend(adParams.getSourceAppend())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setWxAppid(adParams.getWxAppId());
        }
        // Without a context no package name is set.
        if (context != null) {
            task.setPkgName(context.getPackageName());
        }
        WorkerThread.runOnWorkerThread(task);
    }

    /** How long a request may take, in milliseconds. */
    public long getFetchAdTimeout() {
        // 5000 ms unless a subclass overrides it. It is passed on as the request timeout.
        return 5000;
    }

    @Override
    public void onSuccess(List<ADItemData> list, long enableTime) {
        // Reported before the empty check, so an empty answer still counts as a response.
        reportResponseSuccess(list);
        if (list == null || list.isEmpty()) {
            // A null or empty list fails with 40218. When there are several ads, only the first is
            // used.
            onFailed(new AdError(40218, "", reqId, null, null));
            return;
        }
        doVivoAdLoad(list.get(0), enableTime);
    }

    @Override
    public void onFailed(AdError error) {
    }

    /** Takes the ad and starts loading its material within the time left. */
    public void doVivoAdLoad(ADItemData itemData, long enableTime) {
        this.adItemData = itemData;
        if (itemData != null) {
            this.token = itemData.getToken();
        }
        this.enableTime = enableTime;
        // Stamps when material loading began, so the time left can be measured from it.
        this.materialLoadStart = System.currentTimeMillis();
        materialLoad(enableTime);
    }

    /** Loads the ad's images; the subclasses load what their views need. Returns false when it cannot start. */
    public boolean materialLoad(long enableTime) {
        // Stored again because materialLoad can be called without going through doVivoAdLoad.
        this.enableTime = enableTime;
        WorkerThread.runOnWorkerThread(MaterialRequestTask.build()
                .setAdItemData(adItemData)
                .setRequestMdTimeout(enableTime)
                .setRequestCallback(this));
        return true;
    }

    @Override
    public void onMaterialSuccess(ADItemData itemData) {
        this.adItemData = itemData;
    }

    @Override
    public void onMaterialFailed(AdError error) {
        onFailed(error);
    }

    /** Reports the third-party "loaded" event of the ad, once. */
    public void thirdReport() {
        // The flag is set before the report, so repeated calls report once. With no ad nothing is
        // reported, and a later call can still report.
        if (isThirdReport || adItemData == null) {
            return;
        }
        isThirdReport = true;
        ReportUtil.reportAdThirdPartyEvent(adItemData, com.vivo.mobilead.model.Constants.AdEventType.LOADED,
                adParams == null ? null : adParams.getSourceAppend());
    }

    /** Fetches the images of the ad's action button ahead of the show. */
    public void downloadActiveView() {
        if (adItemData == null || adItemData.getActiveButton() == null) {
            return;
        }
        // No request callback is set, so nothing here learns whether this fetch worked.
        WorkerThread.runOnWorkerThread(MaterialRequestTask.build()
                .setAdItemData(adItemData)
                .setRequestMdTimeout(enableTime)
                .setUiThreadCallback(false));
    }

    /** Waits for the style request (if any) for the time left of the load, and returns its result or null. */
    public DynamicInfo waitDynamicInfo(boolean wait, Future<DynamicInfo> future, long enableTime, long startTime) {
        if (!wait || future == null) {
            return null;
        }
        // The time still allowed. With enableTime 3000 and 1200 ms gone since startTime, it waits
        // at most 1800 ms.
        long left = enableTime - (System.currentTimeMillis() - startTime);
        try {
            // With no time left it does not wait: a finished future gives its result, and an
            // unfinished one gives null.
            return left > 0 ? future.get(left, TimeUnit.MILLISECONDS) : (future.isDone() ? future.get() : null);
        } catch (Exception e) {
            // A timeout, an interruption or a failed style request all give null.
            return null;
        }
    }

    public void reportResponseSuccess(List<ADItemData> list) {
    }

    public void callbackBidPriceError() {
    }

    public float styleScaleRatio() {
        return 1f;
    }

    public int getScreenWidth() {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter side, so the value does not change with rotation: a 1080x2340 screen gives
        // 1080 either way.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** 1 when the screen is portrait, 0 otherwise. */
    public int getOrientation() {
        if (context == null) {
            // Without a context the screen is taken as portrait.
            return 1;
        }
        // Only landscape gives 0. A square or undefined orientation counts as portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }

    public void zkDownLoadSuccess(ZkActiveRequest.ZkDataLoadResponse response) {
    }

    public void zkDownLoadFailed(DataLoadError error) {
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    /** Only the third-party child wraps report to a union wrap; they override this. */
    public void setExtendCallback(IExtendCallback callback) {
    }

    /** The ad's price, -3 when there is no ad. */
    public int getPrice() {
        return adItemData == null ? -3 : adItemData.getPrice();
    }

    public String getPriceLevel() {
        return "";
    }

    public boolean isBidding() {
        // Bid mode 2 marks a bidding ad. No ad means not bidding.
        return adItemData != null && adItemData.getBidMode() == 2;
    }

    /** Tells the server this ad won, at the given price. */
    public void sendWinNotification(int price) {
        this.biddingPrice = price;
        // The price is stored even with no ad, but nothing is reported then.
        if (adItemData == null) {
            return;
        }
        String sourceAppend = adParams == null ? null : adParams.getSourceAppend();
        // Result 1 marks a win. -1 fills the reason slot, and both reports get the same values.
        ReportUtil.reportBidResult(adItemData, 1, price, -1, sourceAppend);
        ReportUtil.reportBidResultForServer(adItemData, 1, price, -1, sourceAppend);
    }

    /** Tells the server this ad lost to the given price, for the given reason. */
    public void sendLossNotification(int winnerPrice, int reason) {
        if (adItemData == null) {
            return;
        }
        String sourceAppend = adParams == null ? null : adParams.getSourceAppend();
        // Result 2 marks a loss. The winner's price and the reason are passed as given.
        ReportUtil.reportBidResult(adItemData, 2, winnerPrice, reason, sourceAppend);
        ReportUtil.reportBidResultForServer(adItemData, 2, winnerPrice, reason, sourceAppend);
    }

    public void destroy() {
    }
}
