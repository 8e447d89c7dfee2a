/*
 * Wraps one private preferences file behind a singleton created on first use from the application
 * context, so the instance does not hold on to an activity. Each setter writes with apply, which
 * updates memory at once and disk in the background. Each getter returns a fixed default when its
 * key is absent. Flags and package marks share the file under separate key prefixes.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small persistent store: channel, read status, feature flags, config time, install uuid, user name. */
public final class ChannelStore {
    private static final String PREFS = "union_sdk_store";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATUS = "channel_status";
    private static final String KEY_UPDATE_TIME = "config_update_time";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_USER_NAME = "user_name";
    private static final String PREFIX_FLAG = "flag_";
    private static final String PREFIX_ALLOWED = "allowed_";
    private static ChannelStore instance;

    private final SharedPreferences prefs;

    private ChannelStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized ChannelStore getInstance(Context context) {
        if (instance == null) {
            // The first caller's context decides the instance; contexts passed later are ignored.
            instance = new ChannelStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getStatus() {
        // 0 when no status was ever saved.
        return prefs.getInt(KEY_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }

    /** Whether the package is marked as in the channel; the default when it was never marked. */
    public boolean isPackageAllowed(String packageName, boolean defaultValue) {
        // The key is the prefix plus the package name; for example com.example.game is looked up
        // under allowed_com.example.game.
        return prefs.getBoolean(PREFIX_ALLOWED + packageName, defaultValue);
    }

    public boolean getFlag(String key) {
        // Flags that were never set read as false; for example key "pay" is stored as flag_pay.
        return prefs.getBoolean(PREFIX_FLAG + key, false);
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(PREFIX_FLAG + key, value).apply();
    }

    public long getLastUpdateTime() {
        // 0 means the config time was never recorded.
        return prefs.getLong(KEY_UPDATE_TIME, 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong(KEY_UPDATE_TIME, time).apply();
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public String getUserName() {
        // null until a name is stored.
        return prefs.getString(KEY_USER_NAME, null);
    }
}
