/*
 * Wraps one private SharedPreferences file in a lazily created singleton, with typed getters and
 * setters that fall back to defaults instead of failing. The preferences are opened on first use
 * from the context VivoAdHelper holds, so until that context exists every getter returns its
 * default and every put is dropped. The named accessors bind fixed keys to their defaults and
 * conversions, for example reading video_opt_flag as true only when it is 1.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The SDK's persisted settings (server strategy switches and a few device values), kept in SharedPreferences. */
public class FPSetting {
    private static final String PREFS_NAME = "vivo_mobilead_fp_setting";
    public static final String KEY_REQ_CTL = "req_ctl";
    public static final String KEY_VIDEO_OPT_FLAG = "video_opt_flag";
    public static final String KEY_BANNER_REFRESH_SECONDS = "banner_refresh_seconds";
    public static final String KEY_ICON_SHOW_INTERVAL = "icon_show_interval";
    public static final String KEY_GENERATE_IMEI = "generate_imei";
    public static final String KEY_APPLIST_TIME = "applist_time";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_VAID = "vaid";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FPSetting instance;
    private SharedPreferences preferences;

    public static FPSetting getInstance() {
        if (instance == null) {
            synchronized (FPSetting.class) {
                if (instance == null) {
                    instance = new FPSetting();
                }
            }
        }
        return instance;
    }

    /**
     * Looks again on each call until a context is available, then keeps the preferences;
     * synchronized so the field is set only once.
     */
    synchronized SharedPreferences prefs() {
        if (preferences == null) {
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = prefs();
        // A key stored with another type makes the typed read throw ClassCastException, which
        // becomes the default; a null key also gets the default.
        try {
            return sp == null || key == null ? defValue : sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null && key != null) {
            // apply updates the in-memory values at once and writes to disk in the background
            // without reporting failure.
            sp.edit().putInt(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null || key == null ? defValue : sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null && key != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null || key == null ? defValue : sp.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null && key != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = prefs();
        try {
            return sp == null || key == null ? defValue : sp.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null && key != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /** Bit mask of request switches from the server strategy (see CommonHelper.isNeedRequest). */
    public int getReqCtl() {
        // 0 when the server strategy has never been stored, meaning no switch is set.
        return getInt(KEY_REQ_CTL, 0);
    }

    public boolean getVideoOptFlag() {
        return getInt(KEY_VIDEO_OPT_FLAG, 0) == 1;
    }

    public int getBannerRefreshSeconds() {
        // 30 seconds when no value has been stored.
        return getInt(KEY_BANNER_REFRESH_SECONDS, 30);
    }

    public long getIconShowInterval() {
        return getLong(KEY_ICON_SHOW_INTERVAL, 0L);
    }

    /** A random stand-in device id made once and kept, for when no real id may be read. */
    public String getGenerateIMEI() {
        // An empty stored value counts as absent, so a 32-character hex id (a random UUID without
        // its dashes) is created and saved, and later calls return that same id.
        String id = getString(KEY_GENERATE_IMEI, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            putString(KEY_GENERATE_IMEI, id);
        }
        return id;
    }

    public long getAppListTime() {
        return getLong(KEY_APPLIST_TIME, 0L);
    }

    public void saveApplistTime(long time) {
        putLong(KEY_APPLIST_TIME, time);
    }

    public String getChannel() {
        // The string getters here default to "" rather than null, so callers get a non-null value
        // when nothing was saved.
        return getString(KEY_CHANNEL, "");
    }

    public String getOaid() {
        return getString(KEY_OAID, "");
    }

    public void saveOaid(String oaid) {
        putString(KEY_OAID, oaid);
    }

    public String getVaid() {
        return getString(KEY_VAID, "");
    }

    public void saveVaid(String vaid) {
        putString(KEY_VAID, vaid);
    }
}
