/*
 * Decides which id to hand back based on the age of the cached one, and whether to start a
 * background fetch through ConfigFetcher.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import obfuscation.strings.strings.codec.codec.StringDecoder;
import obfuscation.strings.strings.codec.codec.StringDecoder2;

/**
 * 缓存判断器
 */
public class ValueCache {

    /**
     * Synchronized on the class, so concurrent callers cannot both decide to fetch from the same
     * stale state.
     */
    public static synchronized String getCachedValue(Context context, SharedPreferences store) {
        ConfigStore configStore = ConfigStore.create(context, store);
        String version = null;

        long nowTime = System.currentTimeMillis();
        String id = configStore.getCachedId();
        final long cachedTime = configStore.getCachedTime();
        // Whole seconds; abs makes a stored time in the future count as elapsed too.
        long elapsedSeconds = Math.abs(nowTime - cachedTime) / 1000;
        boolean tokenOK = !TextUtils.isEmpty(id);
        boolean expired = elapsedSeconds > configStore.getMaxAge();

        // With default limits: 10,000 s elapsed returns the cached id as is; 20,000 s (over
        // 14,400) returns it and starts a refresh; 30,000 s (over 28,800), or no id, starts a
        // fetch and returns the new request id.
        if (tokenOK && !expired) {
            if (elapsedSeconds > configStore.getRefreshInterval()) {
                ConfigFetcher.fetchAsync(context, configStore, nowTime);
                // The cached id is still returned because it has not expired; the refresh only
                // runs in the background.
                version = id;

                if (DebugLog.enabled) {
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 170) + id
                            + StringDecoder2.decode(new byte[]{}, 2) + cachedTime
                            + StringDecoder.decode(new byte[]{}, 26) + configStore.getRefreshInterval());
                }
            } else {
                version = id;
                if (DebugLog.enabled) {
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 246) + id
                            + StringDecoder.decode(new byte[]{}, 45) + cachedTime
                            + StringDecoder.decode(new byte[]{}, 156) + configStore.getRefreshInterval());
                }
            }
        } else {
            // fetchAsync returns the freshly generated id at once, so the caller gets an id
            // without waiting for the provider query.
            String requestId = ConfigFetcher.fetchAsync(context, configStore, nowTime);
            if (DebugLog.enabled) {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 22) + requestId
                        + StringDecoder.decode(new byte[]{}, 45) + cachedTime
                        + StringDecoder.decode(new byte[]{}, 171) + configStore.getMaxAge());
            }
            version = requestId;
        }

        return version;
    }

}
