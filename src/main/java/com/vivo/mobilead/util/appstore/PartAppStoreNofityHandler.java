package com.vivo.mobilead.util.appstore;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.util.CommonHelper;

/** Ties an ad shown on a page to the app store's status broadcasts for its app, and lets go of it when the page goes. */
public class PartAppStoreNofityHandler {
    /**
     * The status value handlerJump treats as installed.
     */
    private static final int STATUS_INSTALLED = 3;

    /** Starts listening to the app store for this ad's app. */
    public static void register(ADItemData adItemData, AppStoreNotifyCallback callback) {
        if (adItemData == null || callback == null) {
            return;
        }
        // An ad without a callback id gets one first. If it is still empty afterwards, nothing is
        // registered.
        if (TextUtils.isEmpty(adItemData.getAppStoreStatusCallbackId())) {
            AppStoreUtil.setAppStoreCallBackId(adItemData);
        }
        String id = adItemData.getAppStoreStatusCallbackId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AppStoreNotifyUtil util = AppStoreNotifyUtil.getInstance();
        // The same callback is not added twice for one id.
        if (!util.isObserve(id, callback)) {
            util.observeAppStoreNotify(id, callback);
        }
    }

    /** The page of this ad is gone: stops the page's listeners for it. */
    public static void part2Global(ADItemData adItemData) {
        // An ad that never got a callback id has nothing to unbind.
        if (adItemData == null || TextUtils.isEmpty(adItemData.getAppStoreStatusCallbackId())) {
            return;
        }
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(adItemData.getAppStoreStatusCallbackId());
    }

    /** Opens the advertised app once the app store reports it installed, when the ad asks for it while on the page. */
    public static void handlerJump(AppStoreNotifyData data, ADItemData adItemData, Activity activity) {
        // A finishing activity gets no jump.
        if (data == null || adItemData == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Only this ad's own id with the installed status continues; every other broadcast is
        // ignored.
        if (!TextUtils.equals(data.getStatusCallbackID(), adItemData.getAppStoreStatusCallbackId())
                || data.getStatus() != STATUS_INSTALLED) {
            return;
        }
        // A missing config or an inAdPage of 0 means no jump.
        if (adItemData.getAdConfig() == null || adItemData.getAdConfig().getInAdPage() == 0) {
            return;
        }
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppPackage())) {
            CommonHelper.activeOpenApp(appInfo.getAppPackage());
        }
    }
}
