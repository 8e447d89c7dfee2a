package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.NormalDeeplink;
import com.vivo.mobilead.model.Analysis;

/** Carries out an ad click: opens the ad's deeplink or app, else its app store page, else its landing page. */
public class JumpUtil {

    /** Lets a view show the landing page itself instead of the browser. */
    public interface JumpListener {
        /** Called when the landing page should be shown; returns true when the listener showed it. */
        boolean jumpWeb(ADItemData itemData, boolean isDialog);

        /** Called when the click falls back to the landing page of an app ad. */
        void globalJumpWeb(ADItemData itemData);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return CommonHelper.isAppInstalled(context, packageName);
    }

    /**
     * Same as the listener version with no listener, so the click never stays in a view.
     */
    public static int dealClick(Context context, ADItemData itemData, Analysis analysis) {
        return dealClick(context, itemData, analysis, null);
    }

    /** Returns 1 when the click opened the advertised app (deeplink or launch), 0 otherwise. */
    public static int dealClick(Context context, ADItemData itemData, Analysis analysis, JumpListener listener) {
        // The order is: deeplink, installed app, listener, landing page (jumpH5 1), app store.
        if (context == null || itemData == null) {
            return 0;
        }
        NormalDeeplink deeplink = itemData.getNormalDeeplink();
        // A deeplink nobody can handle falls through to the app and web checks below.
        if (deeplink != null && !TextUtils.isEmpty(deeplink.getUrl()) && openUri(context, deeplink.getUrl())) {
            return 1;
        }
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppPackage())) {
            if (isInstalled(context, appInfo.getAppPackage())) {
                // When the installed app cannot be launched, the result is 0 and no other target
                // is tried.
                return CommonHelper.activeOpenApp(appInfo.getAppPackage()) ? 1 : 0;
            }
            // A listener that shows the page itself stops the fallback here.
            if (listener != null && listener.jumpWeb(itemData, false)) {
                return 0;
            }
            if (appInfo.getJumpH5() == 1 && !TextUtils.isEmpty(itemData.getLinkUrl())) {
                if (listener != null) {
                    listener.globalJumpWeb(itemData);
                } else {
                    openUri(context, itemData.getLinkUrl());
                }
                return 0;
            }
            // With no store app the intent simply does not start.
            openUri(context, "market://details?id=" + appInfo.getAppPackage());
            return 0;
        }
        // Ads without app info go to the listener, then the browser; no link means nothing opens.
        if (listener != null && listener.jumpWeb(itemData, false)) {
            return 0;
        }
        if (!TextUtils.isEmpty(itemData.getLinkUrl())) {
            openUri(context, itemData.getLinkUrl());
        }
        return 0;
    }

    /**
     * True only when an activity was started; an unhandled or malformed uri gives false instead of
     * throwing.
     */
    private static boolean openUri(Context context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Needed because the context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
