package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

/** Settings the ad config hands down (report delay, refresh interval), kept in the SDK's FPSetting store. */
public class SettingsManager {
    private static final String KEY_REPORT_DELAY = "report_delay";
    private static final String KEY_REFRESH_INTERVAL = "refresh_interval";
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /** The underlying preferences (null before the SDK has a context). */
    public static SharedPreferences getPreferences() {
        return FPSetting.getInstance().prefs();
    }

    /**
     * Reads any FPSetting key, not only the two this class writes. defValue is returned for a
     * missing key.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return FPSetting.getInstance().getBoolean(key, defValue);
    }

    /**
     * Both setters store the value as given, with no range check, under the key constants above.
     */
    public void setReportDelay(int reportDelay) {
        FPSetting.getInstance().putInt(KEY_REPORT_DELAY, reportDelay);
    }

    public void setRefreshInterval(int refreshInterval) {
        FPSetting.getInstance().putInt(KEY_REFRESH_INTERVAL, refreshInterval);
    }
}
