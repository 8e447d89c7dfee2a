/*
 * Stores and reads strings in one private SharedPreferences file obtained through the application
 * context held by GDTADManager. When that context is null, writes are silently dropped and reads
 * return the caller's default.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.qq.e.comm.managers.GDTADManager;

// The plug-in's own SharedPreferences file.
public class PrefsUtils {
    private static final String PREFS_NAME = "gdt_plugin_prefs";

    private static SharedPreferences prefs() {
        Context context = GDTADManager.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString2(String key, String value) {
        SharedPreferences sp = prefs();
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString2 already sees the new value.
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public static String getString2(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }
}
