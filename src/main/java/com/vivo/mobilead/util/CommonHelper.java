/*
 * Static helpers used across the SDK: bit tests on server switch masks, package manager lookups
 * for installed apps and their version codes, launching an app or an ad's link url as a new task,
 * and an on-screen check for a view. Each lookup and launch catches exceptions and returns false
 * or -1, or simply does nothing, instead of throwing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.graphics.Rect;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.BackUrlInfo;

/** Small shared helpers: bit switches, installed-app checks, opening an app, view visibility. */
public class CommonHelper {

    /** The bit at position (1-based) of value. */
    public static int getBit(int value, int position) {
        // The wanted bit is shifted down to position 0: for value 6 (binary 110), position 2 gives
        // (6 >> 1) & 1 = 1, and position 1 gives 0.
        return (value >> (position - 1)) & 1;
    }

    /** The server's request-control mask turns a report off by setting its bit; unset means send. */
    public static boolean isNeedRequest(int reqCtl, int position) {
        // For example, reqCtl 6 with position 2 returns false (report off), and with position 1
        // returns true.
        return getBit(reqCtl, position) == 0;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is not installed; that exception is caught
            // and reported as false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getPackageVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // -1 covers a missing context, a missing package name, or a package that is not
            // installed.
            return info == null ? -1 : info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Starts the app's launcher activity; false when it cannot be opened. */
    public static boolean activeOpenApp(String packageName) {
        // Uses the SDK's stored context rather than a caller's; FLAG_ACTIVITY_NEW_TASK is added
        // because that context may not be an activity.
        Context context = VivoAdHelper.from().getContext();
        if (context == null || packageName == null) {
            return false;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // A package with no launcher activity, or one that is not installed, gives a null
            // intent and a false result.
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            VADLog.e("CommonHelper", "open app failed", e);
            return false;
        }
    }

    /** Whether the view is attached, shown and at least partly on screen. */
    public static boolean isViewVisible(Context context, View view) {
        // isShown is false if the view or any ancestor is not visible, and a null window token
        // means the view is detached; getGlobalVisibleRect is false when the view is clipped
        // entirely off screen.
        if (view == null || !view.isShown() || view.getWindowToken() == null) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /** Opens the ad's landing page (its link url) in the browser; the other values describe where the click came from. */
    public static void openUrlInWebView(Context context, ADItemData itemData, boolean isDialog, boolean isRenderHtml,
                                        BackUrlInfo backUrlInfo, String sourceAppend, int clickArea, int interfaceVersion,
                                        int renderType, boolean autoFinish, String reportReason, int currentPosition,
                                        boolean isEndCard, int triggerType) {
        // Only the link url is read here; the other arguments are not used. The method does
        // nothing without a context, an ad or a url.
        if (context == null || itemData == null || TextUtils.isEmpty(itemData.getLinkUrl())) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemData.getLinkUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The browser is started only if some activity can handle the url; otherwise nothing
            // happens and the caller is not told.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    public static void openUrlInWebView(Context context, ADItemData itemData, boolean isDialog, boolean isRenderHtml,
                                        BackUrlInfo backUrlInfo, String sourceAppend, int clickArea, int interfaceVersion,
                                        int renderType, boolean autoFinish, String reportReason, int currentPosition,
                                        boolean isEndCard) {
        // The shorter overload passes triggerType 1.
        openUrlInWebView(context, itemData, isDialog, isRenderHtml, backUrlInfo, sourceAppend, clickArea, interfaceVersion,
                renderType, autoFinish, reportReason, currentPosition, isEndCard, 1);
    }
}
