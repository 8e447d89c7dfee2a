/*
 * Copies the manifest application's meta-data into a key-sorted string map when load is called,
 * then answers lookups from that map. Values of any type are kept as their String.valueOf text, so
 * an integer entry 5 reads back as "5". Lookups before load, or after a failed one, get only the
 * defaults.
 */
package app.internal.internal.internal.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Map;
import java.util.TreeMap;

/** The app's settings: the <meta-data> entries of the manifest's application. */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final TreeMap<String, String> settings = new TreeMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Adds to entries from earlier calls without clearing them; a key loaded twice keeps the
     * latest value.
     */
    public synchronized void load(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // Entries with a null value are skipped, so getSetting returns the default for
                    // them.
                    if (value != null) {
                        settings.put(key, String.valueOf(value));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is only printed; the settings stay as they were.
            e.printStackTrace();
        }
    }

    public synchronized String getSetting(String key, String defaultValue) {
        String value = settings.get(key);
        return value == null ? defaultValue : value;
    }

    /** The class named as the debug entry under the key, or "" when none is set. */
    public String getDebugTarget(String key) {
        return getSetting(key, "");
    }

    public synchronized Map<String, String> getSettings() {
        // Returns a copy, so callers can neither change the stored settings nor read them while
        // load is writing.
        return new TreeMap<>(settings);
    }
}
