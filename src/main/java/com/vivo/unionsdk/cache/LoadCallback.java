/*
 * Receives the result of the request started by ConfigManager.requestConfig. On success it merges
 * the parsed map into the shared prefs and records the current time as the last update. On failure
 * it stores nothing. Either way it releases waiting callbacks and clears the manager's loading
 * flag.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.LoadFailure;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

import stringprotect.runtime.support.codec.core.StringDecoder;

public class LoadCallback implements DataLoadListener {
    public final ConfigManager manager;

    public LoadCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadFailure failure) {
        LogUtils.d(StringDecoder.decode(new byte[] {}, 151),
                StringDecoder.decode(new byte[] {}, 237) + failure.toString());
        // Callbacks are released even on failure, so they go on with whatever values are already
        // cached.
        ConfigManager.notifyListenersOf(manager);
        ConfigManager.setLoading(manager, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
        Map map = (Map) response.getValues();

        if (map != null) {
            // putAll merges, so keys missing from this reply keep their older stored values.
            ConfigManager.getPrefs(manager).putAll(map);
        }

        ConfigManager.notifyListenersOf(manager);

        // Recording the time makes a later loadConfig within the interval skip the network
        // request.
        ChannelStore.getInstance(ConfigManager.getContext(manager)).setLastUpdateTime(System.currentTimeMillis());

        ConfigManager.setLoading(manager, false);
    }
}
