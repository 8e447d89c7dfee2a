/*
 * Reads and writes string values in a private preferences file named by PREFS. Every value is
 * written as text, so a number 5 is stored as "5".
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Server config values kept as strings in the app's preferences. */
public class PrefsStore {
    private static final String PREFS = "union_sdk_server_config";
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        // A null key returns the default without reading the preferences.
        return key == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    @SuppressWarnings("rawtypes")
    public void putAll(Map values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object o : values.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() != null) {
                // A null value is passed to putString as null, which SharedPreferences treats as
                // removing the key.
                editor.putString(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        // apply updates memory at once and writes to disk in the background. A failed disk write
        // is not reported here.
        editor.apply();
    }
}
