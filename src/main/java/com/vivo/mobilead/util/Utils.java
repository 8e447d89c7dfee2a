package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.List;

/** Assorted helpers for the ad wrappers and views. */
public class Utils {

    /** Screen orientation reported with requests: 2 in landscape, else 1. */
    public static int getRequestOrientation() {
        return DeviceInfo.isLandscape(VivoAdHelper.from().getContext()) ? 2 : 1;
    }

    /**
     * On API 28 and above the platform answers and context is not read. Below 28 it looks up this
     * pid among the running processes. If that fails it falls back to the package name, and a null
     * context gives "".
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        if (context == null) {
            return "";
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return context.getPackageName();
    }

    public static int getGenerateViewId() {
        return View.generateViewId();
    }

    /** Whether the text contains a CJK character. */
    public static boolean checkCnString(String text) {
        if (text == null) {
            return false;
        }
        // Checks one UTF-16 char at a time, so characters outside the BMP, such as CJK Extension
        // B, never match. HALFWIDTH_AND_FULLWIDTH_FORMS also holds fullwidth Latin, so "Ａ" counts
        // as a match.
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /** Destroys the child wraps of a union load that lost, keeping the one of the winning source (none when null). */
    public static void destroyNewUnusedWraps(Integer keep, android.util.SparseArray<? extends com.vivo.mobilead.unified.BaseAdWrap> wraps) {
        if (wraps == null) {
            return;
        }
        for (int i = 0; i < wraps.size(); i++) {
            // keep is unboxed for the int compare; the null check before it keeps this from
            // throwing.
            if (keep != null && wraps.keyAt(i) == keep) {
                continue;
            }
            com.vivo.mobilead.unified.BaseAdWrap wrap = wraps.valueAt(i);
            if (wrap != null) {
                wrap.destroy();
            }
        }
    }

    /** Releases the native express child wraps of a union load, all but the one kept (null: all of them). */
    public static void destroyUnusedWraps(Integer keep, android.util.SparseArray<? extends com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap> wraps) {
        if (wraps == null) {
            return;
        }
        for (int i = 0; i < wraps.size(); i++) {
            // Same rule as destroyNewUnusedWraps, applied to native express wraps.
            if (keep != null && wraps.keyAt(i) == keep) {
                continue;
            }
            com.vivo.mobilead.unified.nativead.ThirdNativeExpressAdWrap wrap = wraps.valueAt(i);
            if (wrap != null) {
                wrap.destroy();
            }
        }
    }

    /** Readies the ad's feedback entries for its feedback dialog: loads their icons (children too) into the image cache. */
    public static void buildFeedback(com.vivo.ad.model.ADItemData adItemData) {
        if (adItemData != null) {
            loadFeedbackIcons(adItemData.getFeedbacks());
        }
    }

    /**
     * Walks the feedback tree depth-first and skips null entries and empty icons. Icons are
     * requested with no listener, only to fill the cache.
     */
    private static void loadFeedbackIcons(java.util.List<com.vivo.ad.model.ADFeedback> feedbacks) {
        if (feedbacks == null) {
            return;
        }
        for (com.vivo.ad.model.ADFeedback feedback : feedbacks) {
            if (feedback == null) {
                continue;
            }
            if (!android.text.TextUtils.isEmpty(feedback.getIcon())) {
                com.vivo.mobilead.util.download.image.VivoImageloader.get().loadImage(feedback.getIcon(), null);
            }
            loadFeedbackIcons(feedback.getChildren());
        }
    }
}
