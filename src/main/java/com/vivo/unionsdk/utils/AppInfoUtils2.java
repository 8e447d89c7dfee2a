/*
 * Gives package, signing, metadata, telephony, network and process facts, plus fixed build flags
 * and a shared "bound" flag. Each lookup catches platform errors and falls back to "", -1, null or
 * "none", so callers get a value without handling exceptions. The bound flag is the only changing
 * state: setBound writes it and isBound reads it from any thread.
 */
package com.vivo.unionsdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Package, process, network and build-channel facts used by the SDK's gates and reports. */
public final class AppInfoUtils2 {
    /** This build is the released one (not an internal test build). */
    private static final boolean OFFICIAL_CHANNEL = true;
    /**
     * Fixed false, so isInternal always returns false in this build.
     */
    private static final boolean INTERNAL = false;
    /**
     * Volatile so a value set on one thread is seen by readers on others without locking.
     */
    private static volatile boolean bound;

    private AppInfoUtils2() {
    }

    /** Version code of an installed package, -1 when it is absent. */
    public static int getVersionCode(Context context, String packageName) {
        return AppUtils.getVersionCode(context, packageName);
    }

    /**
     * Same result as getVersionCode; both go to AppUtils.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        return AppUtils.getVersionCode(context, packageName);
    }

    /** Package, version and label of the calling app as JSON text. */
    public static String getAppInfo(Context context) {
        // A null context gives "{}". If a put throws, the fields added before it stay and the
        // partial JSON is still returned.
        JSONObject json = new JSONObject();
        if (context == null) {
            return json.toString();
        }
        try {
            json.put("packageName", context.getPackageName());
            json.put("versionCode", AppUtils.getVersionCode(context));
            json.put("versionName", AppInfoUtils.getVersionName(context));
            json.put("appName", getAppLabel(context));
        } catch (JSONException e) {
            LogUtils.e("AppInfoUtils2", "getAppInfo", e);
        }
        return json.toString();
    }

    public static String getAppLabel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** SHA-256 of the package's first signing certificate as upper-case hex, "" when unknown. */
    @SuppressWarnings("deprecation")
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSignature(Context context, String packageName) {
        try {
            // A null context or missing package throws inside the try and ends as "".
            // GET_SIGNATURES is deprecated, so the value reflects only the first certificate.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive: byte -1 becomes 255 and prints
                // "FF". A 32-byte SHA-256 digest gives 64 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Object getMetaData(Context context, String name) {
        Bundle metaData = readMetaData(context);
        // Returns the raw value with its stored type, or null when there is no metadata or no such
        // key.
        return metaData == null ? null : metaData.get(name);
    }

    /**
     * -1 stands for missing or unreadable, so a real value of -1 cannot be told apart from these
     * cases.
     */
    public static int getMetaInt(Context context, String name) {
        Bundle metaData = readMetaData(context);
        if (metaData == null) {
            return -1;
        }
        Object value = metaData.get(name);
        // Integers return as is; other values are parsed from their trimmed text, so " 12 " gives
        // 12 while "abc" or a float such as 1.5 gives -1.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? -1 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Bundle readMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Can be null when the manifest declares no meta-data.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        // From API 29 getSubscriberId is no longer readable by ordinary apps, so "" is returned
        // without asking.
        if (context == null || Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "wifi", "mobile", another network's type name, or "none". */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "none";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A present but unconnected network counts as "none".
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Networks that are neither Wi-Fi nor mobile return the platform's type name as is.
            return info.getTypeName();
        } catch (RuntimeException e) {
            return "none";
        }
    }

    public static String getProcessName(Context context) {
        // From API 28 the platform gives the process name directly; earlier versions search the
        // running processes for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return android.app.Application.getProcessName();
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
            // When this pid is not in the list, or the list is null, the package name is used,
            // which is the main process name by default. A null context below API 28 gives "".
            return context.getPackageName();
        }
        return "";
    }

    public static boolean isOfficialChannel() {
        return OFFICIAL_CHANNEL;
    }

    public static boolean isInternal() {
        return INTERNAL;
    }

    public static boolean isDebugEnabled() {
        // Reflects whatever LogUtils.debug holds at the moment of the call.
        return LogUtils.debug;
    }

    /** Whether the client app's service is bound now. */
    public static boolean isBound() {
        return bound;
    }

    public static void setBound(boolean value) {
        bound = value;
    }

    /** Opens a web page or deep link in whichever app handles it. */
    public static void openPage(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Any app that handles ACTION_VIEW for the URI may open it. ActivityNotFoundException
            // is a RuntimeException, so having no handler is logged, not thrown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtils.e("AppInfoUtils2", "openPage failed", e);
        }
    }

    /**
     * Only a null or empty value uses the default; any other text is false unless it is "true" in
     * any case, so "yes" or "1" gives false.
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }
}
