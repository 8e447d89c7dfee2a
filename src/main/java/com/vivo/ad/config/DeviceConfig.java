package com.vivo.ad.config;

import android.content.Context;

/** The device config version sent with ad requests on the maker's own phones: the cached value, refreshed in the background. */
public class DeviceConfig {

    public static String loadConfig(Context context) {
        // Null is passed as the fallback when no value is cached.
        return ValueCache.getCachedValue(context, null);
    }
}
