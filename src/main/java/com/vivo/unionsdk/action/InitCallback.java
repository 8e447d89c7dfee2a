/*
 * Callback that SdkInitializer passes to ConfigManager.loadConfig. When loading completes, it
 * reads the config entry stored under configKey. It then records in ChannelStore, under the same
 * key, whether that entry contains either a fixed decoded marker or the marker from AppInfoUtils.
 */
package com.vivo.unionsdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.utils.AppInfoUtils;

import guard.strings.strings.codec.codec.StringDecoder2;

public class InitCallback implements ConfigManager.Callback2 {
    public final SdkInitializer owner;

    public final String configKey;

    public final Context context;

    public InitCallback(SdkInitializer owner, String configKey, Context context) {
        this.owner = owner;
        this.configKey = configKey;
        this.context = context;
    }

    @Override
    public void onComplete() {
        boolean shouldApply;
        String marker = "";
        String rawValue = ConfigManager.getInstance().getString(configKey, marker);
        // A missing or empty entry short-circuits to false before either contains check runs, so
        // setFlag then stores false for this key.
        shouldApply = !TextUtils.isEmpty(rawValue) &&
                        (rawValue.contains(StringDecoder2.decode(new byte[] {}, 142)) ||
                                         rawValue.contains(AppInfoUtils.getMarker()));
        ChannelStore.getInstance(context).setFlag(configKey, shouldApply);
    }
}
