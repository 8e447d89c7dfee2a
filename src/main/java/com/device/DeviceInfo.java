package com.device;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

import core.app.base.base.util.ApplicationHolder;

/**
 * Device facts for analytics, a small store of device-related values, and opening market pages or links.
 */
public final class DeviceInfo {

    private static final String PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_VALUE = "key_value";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LABEL = "label";
    public static final String KEY_STRING4 = "string4";
    private static final String KEY_OPTIONAL = "optional";
    private static final String KEY_SUPPLEMENT = "supplement";
    private static final long CHECK_DELAY_MS = 5000L;

    private static Context appContext;

    private DeviceInfo() {
    }

    public static void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static Context context() {
        if (appContext == null) {
            Application app = ApplicationHolder.getSharedInstance().getApplication();
            if (app != null) {
                appContext = app;
            }
        }
        return appContext;
    }

    private static SharedPreferences prefs() {
        Context c = context();
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String read(String key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(key, "");
    }

    public static void saveCacheEntry(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().putString(key, value).apply();
        }
    }

    /** This install's id: made once at random and kept. */
    public static synchronized String buildDeviceId() {
        String id = read(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            saveCacheEntry(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** Makes sure the install id exists a little after start-up, off the main thread. */
    public static void scheduleDelayedCheck() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        buildDeviceId();
                    }
                }).start();
            }
        }, CHECK_DELAY_MS);
    }

    public static String getStoredKeyValue() {
        return read(KEY_VALUE);
    }

    public static String getStoredAlias() {
        return read(KEY_ALIAS);
    }

    public static String getStoredToken() {
        return read(KEY_TOKEN);
    }

    public static String getSavedLabel() {
        return read(KEY_LABEL);
    }

    public static String getStoredString4() {
        return read(KEY_STRING4);
    }

    /** Maker and model. */
    public static String getBaseProperty() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Android release and API level. */
    public static String getExtraProperty() {
        return Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /** Package and version of the app. */
    public static String getCommonProperty() {
        Context c = context();
        if (c == null) {
            return "";
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return c.getPackageName() + " " + info.versionName;
        } catch (Exception e) {
            return c.getPackageName();
        }
    }

    public static String getOptionalProperty() {
        return read(KEY_OPTIONAL);
    }

    public static String getSupplementProperty() {
        return read(KEY_SUPPLEMENT);
    }

    /** Opens the package's page in the phone's app market; false when nothing can show it. */
    public static boolean openSettingsForBrand(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Opens a link (web page or deep link) outside the app; false when nothing can open it. */
    public static boolean openUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static boolean start(Intent intent) {
        Context c = context();
        if (c == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
