/*
 * Gathers app and device facts for reports: version name, SDK version, package, model and brand,
 * phone ids, a per-install id and the Android id. Most lookups return "" rather than null when the
 * context is missing, the platform refuses or a call throws, so callers can send the values
 * unchecked. The phone ids and the package-name marker use the process-wide context from
 * ContextUtils, while the other methods take a context argument.
 */
package com.vivo.unionsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/** App and device facts the SDK reports. Ids the platform no longer gives out come back empty. */
public final class AppInfoUtils {
    /** Version of this SDK (the one sent with every command). */
    public static final String SDK_VERSION = "4741";
    /**
     * Name of the preferences file that holds the per-install id.
     */
    private static final String PREFS = "union_sdk_ids";
    private static final String KEY_GUID = "guid";

    private AppInfoUtils() {
    }

    /**
     * Delegates to AppUtils without checking the context or package.
     */
    public static int getVersionCode(Context context, String packageName) {
        return AppUtils.getVersionCode(context, packageName);
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Reads this app's own package; any lookup error or a null name gives "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context context = ContextUtils.getContext();
        // TelephonyManager.getImei exists only from API 26, and from API 29 ordinary apps may no
        // longer read it, so outside 26 to 28 this returns "" without asking.
        if (context == null || Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMeid() {
        Context context = ContextUtils.getContext();
        // Same API 26 to 28 window as getImei, for getMeid.
        if (context == null || Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String meid = tm == null ? null : tm.getMeid();
            return meid == null ? "" : meid;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** An id made once for this install and kept in the app's preferences. */
    public static synchronized String getGuid(Context context) {
        // Synchronized so two threads calling at once cannot each make and store a different id.
        if (context == null) {
            return "";
        }
        android.content.SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = sp.getString(KEY_GUID, null);
        // Only the first call after install writes; apply saves asynchronously, and the returned
        // value is used at once. Clearing app data makes a new id.
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // Settings.Secure may return null, mapped to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Both this method and getMiitHelper ignore the context and return the same
     * MiitHelper.getIdInfo result.
     */
    public static MiitHelper.IdInfo getMiitIds(Context context) {
        return MiitHelper.getIdInfo();
    }

    public static MiitHelper.IdInfo getMiitHelper(Context context) {
        return MiitHelper.getIdInfo();
    }

    /** This app's package name, which server config lists name to switch features on for it. */
    public static String getMarker() {
        // Uses the global context, not a parameter, and returns "" when it is not set.
        Context context = ContextUtils.getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static void killProcess() {
        // Kills the current process; System.exit runs only if the process is still alive after the
        // kill call.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
