/*
 * Reads and writes string and int settings in one private SharedPreferences file reached through
 * the shared application. Until that holder has an application, every getter returns its default
 * and every setter does nothing.
 */
package com.invjns;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import core.app.base.base.util.ApplicationHolder;

/**
 * Persistent key/value settings of the app.
 */
public final class ConfigStore {

    private static final String PREFS = "config_store";

    /**
     * Returns null rather than failing when no application is set yet, and each caller checks for
     * that.
     */
    private static SharedPreferences prefs() {
        Application app = ApplicationHolder.getSharedInstance().getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "" here, so a stored empty string and an absent key look the same.
     */
    public static String getValue(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * later read in the process sees the new value.
     */
    public static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    private ConfigStore() {
    }
}
