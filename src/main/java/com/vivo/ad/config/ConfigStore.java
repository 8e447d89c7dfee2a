/*
 * Wraps one SharedPreferences instance to read and write the cached id, its save time, the refresh
 * and expiry limits, and server times. create falls back to the shared instance from
 * PreferencesProvider when none is passed, and every getter supplies a default so an empty store
 * still answers.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import obfuscation.strings.strings.codec.codec.StringDecoder;
import obfuscation.strings.strings.codec.codec.StringDecoder2;

/**
 * Config Prefs Wrapper
 */
public class ConfigStore {

    @NonNull
    private SharedPreferences prefs;

    private ConfigStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * 创建存储器
     */
    public static ConfigStore create(Context context, @Nullable SharedPreferences prefs) {
        // A caller-supplied prefs object wins; otherwise all stores share PreferencesProvider's
        // single instance.
        if (prefs == null) {
            prefs = PreferencesProvider.getPreferences(context);
        }
        return new ConfigStore(prefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * 刷新更新
     * 默认值4小时
     */
    public long getRefreshInterval() {
        // Seconds, compared with elapsed seconds in ValueCache: 4*60*60 = 14400.
        return getPrefs().getLong(StringDecoder2.decode(new byte[]{}, 139), 4 * 60 * 60L);
    }

    /**
     * 获取存储的id
     */
    @Nullable
    public String getCachedId() {
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 244), null);
    }

    /**
     * 获取缓存时间
     */
    public long getCachedTime() {
        // Defaults to 0 when nothing is saved, which makes ValueCache see a very large age and
        // treat the id as expired.
        return getPrefs().getLong(StringDecoder2.decode(new byte[]{}, 189), 0L);
    }

    /**
     * 保存查询结果中的时间值
     */
    public void saveServerTimes(long serverTime, long timeExpired) {
        // Non-positive values mean absent (-1 is the fetcher's default), so a reply with neither
        // time does not even open an editor.
        if (serverTime <= 0 && timeExpired <= 0) {
            return;
        }

        SharedPreferences.Editor editor = getPrefs().edit();
        if (serverTime > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{}, 143), serverTime);
        }
        if (timeExpired > 0) {
            editor.putLong(StringDecoder2.decode(new byte[]{}, 140), timeExpired);
        }

        // apply updates the in-memory values immediately and writes to disk in the background.
        editor.apply();
    }

    /**
     * 存储时间
     */
    public void setTimestamp(long timestamp) {
        getPrefs().edit().putLong(StringDecoder.decode(new byte[]{}, 249), timestamp).apply();
    }

    /**
     * 获取最大有效期
     * 默认值8小时
     */
    public long getMaxAge() {
        // Seconds: 8*60*60 = 28800, twice the refresh interval, so an id gets a background refresh
        // before it expires.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 34), 8 * 60 * 60L);
    }

    /**
     * 保存id
     */
    public void saveId(String id, long timestamp) {
        // Id and timestamp go through one editor so they are applied together.
        getPrefs().edit()
                .putString(StringDecoder.decode(new byte[]{}, 248), id)
                .putLong(StringDecoder.decode(new byte[]{}, 234), timestamp)
                .apply();
    }

}
