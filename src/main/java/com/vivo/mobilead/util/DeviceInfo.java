/*
 * Gathers device, screen, battery, volume, network and host-package facts for ad requests and
 * layout. A lazily created singleton holds the application context for the instance getters. The
 * static getters resolve a context themselves: the one passed in, else the context held by
 * VivoAdHelper. When there is none, display metrics come from the system resources. Failing system
 * calls are caught and turned into defaults such as 0, -1 or an empty string.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.Locale;

/** Device and app facts for requests and layout: screen, battery, volume, language, package version. */
public class DeviceInfo {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Storing the application context keeps the singleton from holding on to an activity
        // passed by the first caller.
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    // Only the first successful call's context is used; later arguments are
                    // ignored. If both contexts are null the exception leaves instance null, so a
                    // later call can try again.
                    Context c = context != null ? context : VivoAdHelper.from().getContext();
                    if (c == null) {
                        throw new IllegalStateException("no context");
                    }
                    instance = new DeviceInfo(c);
                }
            }
        }
        return instance;
    }

    private static Context appContext() {
        return VivoAdHelper.from().getContext();
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : appContext();
        // Metrics come from the given context, else from the VivoAdHelper context, else from the
        // system resources.
        return c != null ? c.getResources().getDisplayMetrics() : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    // ---- instance values ----

    public int getScreenWidth() { return metrics(context).widthPixels; }

    public int getScreenHeight() { return metrics(context).heightPixels; }

    public String getModel() { return Build.MODEL; }

    public float getDensity() { return metrics(context).density; }

    public int getDpi() { return metrics(context).densityDpi; }

    /**
     * Reads the stored application context's configuration, whereas the static isLandscape can
     * read any context passed to it.
     */
    public int getOrientation() { return context.getResources().getConfiguration().orientation; }

    public String getLanguage() { return Locale.getDefault().getLanguage(); }

    /** The SIM operator code, when privacy allows reading it. */
    public String getImsi() { return PrivacyHelper.from().getVivoMncmcc(); }

    /**
     * The NetUtils code as text, for example "100" on Wi-Fi or "0" with no connection.
     */
    public String getNetworkType() { return String.valueOf(NetUtils.getNetType(context)); }

    public int getBatteryLevel() { return batteryPercent(context); }

    public int getVolume() {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The current STREAM_MUSIC volume index, not a percentage; 0 when the service is
            // missing or the call throws.
            return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getUserAgent() { return PrivacyHelper.from().getVivoUa(); }

    // ---- static values ----

    public static String getPkgName() {
        Context c = appContext();
        // An empty string when no application context has been set on VivoAdHelper.
        return c == null ? "" : c.getPackageName();
    }

    /**
     * The static getters pass null, so their metrics come from the VivoAdHelper context or the
     * system resources.
     */
    public static int getPPI() { return metrics(null).densityDpi; }

    public static float getDeviceDensity() { return metrics(null).density; }

    public static int getDeviceWidth() { return metrics(null).widthPixels; }

    public static int getDeviceHeight() { return metrics(null).heightPixels; }

    public static int getScreenWidth(Context context) { return metrics(context).widthPixels; }

    public static String getSysVersion() { return Build.VERSION.RELEASE; }

    public static long elapsedRealtime() { return SystemClock.elapsedRealtime(); }

    public static int getScreenBrightness(Context context) {
        try {
            // The raw system brightness setting; -1 when the context is null (the exception is
            // caught) or the setting cannot be read.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return -1;
        }
    }

    /** Battery level in percent as text, "-1" when unknown. */
    public static String getBattery(Context context) {
        return String.valueOf(batteryPercent(context));
    }

    private static int batteryPercent(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            // Registering a null receiver returns the last sticky battery broadcast without
            // leaving a receiver registered.
            Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent == null) {
                return -1;
            }
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer percent, truncated: level 45 on scale 50 gives 90, and level 1 on scale 3
            // gives 33.
            return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean isLandscape(Context context) {
        Context c = context != null ? context : appContext();
        return c != null && c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the activity runs in a free-form (floating) window. */
    public static boolean isWindowModeFreeForm(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            // Looks for "freeform" in the configuration's text form; any exception counts as not
            // free-form.
            String config = activity.getResources().getConfiguration().toString();
            return config.contains("freeform");
        } catch (Exception e) {
            return false;
        }
    }

    /** The view's left-top corner on screen. */
    public static int[] getLeftTop(View view) {
        int[] location = new int[2];
        if (view != null) {
            // A null view leaves the array at {0, 0}.
            view.getLocationOnScreen(location);
        }
        return location;
    }

    /** The view's right-bottom corner on screen. */
    public static int[] getRightBottom(View view) {
        int[] location = getLeftTop(view);
        if (view != null) {
            // Adds the size to the left-top corner: a view at (100, 200) sized 300 x 50 gives
            // (400, 250).
            location[0] += view.getWidth();
            location[1] += view.getHeight();
        }
        return location;
    }

    /** The host app's package facts. */
    public static class PackageUtil {

        /**
         * Looks up the host package's PackageInfo with no extra flags on every call; null when
         * there is no context or the lookup throws, which each getter maps to 0 or an empty
         * string.
         */
        private static PackageInfo info() {
            Context c = appContext();
            if (c == null) {
                return null;
            }
            try {
                return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            } catch (Exception e) {
                return null;
            }
        }

        @SuppressWarnings("deprecation")
        public static int getVerCode() {
            PackageInfo info = info();
            return info == null ? 0 : info.versionCode;
        }

        public static String getVerName() {
            PackageInfo info = info();
            return info == null || info.versionName == null ? "" : info.versionName;
        }

        public static long getFirstInstallTime() {
            PackageInfo info = info();
            return info == null ? 0L : info.firstInstallTime;
        }

        public static long getLastUpdateTime() {
            PackageInfo info = info();
            return info == null ? 0L : info.lastUpdateTime;
        }
    }
}
