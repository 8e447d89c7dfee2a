package app.cache.page.core.ads;

import android.content.Context;

/**
 * Gives the key the app's config file is stored under (its package name).
 */
public final class ConfigFileKey {

    public static String getKey(Context context) {
        // The same for every call within one app, so all config lookups share one key.
        return context.getPackageName();
    }

    private ConfigFileKey() {
    }
}
