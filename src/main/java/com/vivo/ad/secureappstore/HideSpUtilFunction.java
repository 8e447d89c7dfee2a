/*
 * Wraps a SharedPreferences that holds the last value, its last-use timestamp and two intervals in
 * seconds that the provider can adjust. The getters fall back to an 8 hour reuse time and a 4 hour
 * refresh limit until setReuseTimeSecond stores positive values. The instance keeps only a
 * reference to the preferences, so every instance built on the same file sees the same state. All
 * writes use apply, so reads see them in memory at once while the disk write happens
 * asynchronously.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringRevealer;

/**
 * 用于存储和读取具体的业务信息
 */
public class HideSpUtilFunction {
    private static final long DEFAULT_REUSE_TIME_SECOND = 28800; // 默认的复用时间，8小时
    private static final long DEFAULT_UPDATE_TIME_LIMIT_SECOND = 14400; // 默认的更新限制时间，4小时

    private static final String SP_KEY_PRE = null;
    private static final String LAST_SECURE_VALUE = null;
    private static final String LAST_USE_TIMESTAMP = null;
    private static final String UPDATE_TIME_LIMIT_SECOND = null;
    private static final String REUSE_TIME_SECOND = null;

    @NonNull
    private SharedPreferences mSharedPreferences;

    /**
     * Private, so instances come only from newInstance, which swaps a null argument for the
     * default file.
     */
    private HideSpUtilFunction(@NonNull SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * 创建新的
     */
    public static HideSpUtilFunction newInstance(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) { //如果空，使用默认
            preferences = HideSpUtilDefault.getDefaultSharedPreferences(context);
        }

        return new HideSpUtilFunction(preferences);
    }

    private SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * 获取配置的复用时间设置
     */
    public long getConfigReuseTime() {
        return getSharedPreferences().getLong(StringRevealer.decode(new byte[]{}, 52), DEFAULT_REUSE_TIME_SECOND);
    }

    /**
     * 获取配置的更新 lastUseTimestamp 时间限制
     */
    public long getConfigUpdateLastUseTimestampLimit() {
        return getSharedPreferences().getLong(StringDecoder.decode(new byte[]{}, 6), DEFAULT_UPDATE_TIME_LIMIT_SECOND);
    }

    /**
     * 获取最后一次secure value
     */
    @Nullable
    public String getLastSecureValue() {
        // Returns null when nothing has been saved, which generate treats the same as an empty
        // value.
        return getSharedPreferences().getString(StringDecoder.decode(new byte[]{}, 110), null);
    }

    /**
     * 获取最后一次设置的时间戳
     */
    public long getLastUseTimestamp() {
        return getSharedPreferences().getLong(StringRevealer.decode(new byte[]{}, 156), 0);
    }

    /**
     * 保存 secure value
     */
    public void saveSecureValueAndUpdateTimestamp(String secureValue, long useTimestamp) {
        // One editor writes both entries, so the value and its timestamp change together.
        getSharedPreferences().edit()
                .putString(StringRevealer.decode(new byte[]{}, 34), secureValue)
                .putLong(StringDecoder.decode(new byte[]{}, 59), useTimestamp)
                .apply();
    }

    /**
     * 设置可复用时间
     * @param ttlSecond 可复用时间
     * @param updateTimestampLimit 更新 lastUseTimestamp 的时间间隔限制
     */
    public void setReuseTimeSecond(long ttlSecond, long updateTimestampLimit) {
        // When both are non-positive nothing is written; otherwise each positive value is stored
        // on its own, so (0, 600) stores only the limit.
        if (ttlSecond <=0 && updateTimestampLimit <=0) {
            return;
        }

        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (ttlSecond > 0) {
            editor.putLong(StringRevealer.decode(new byte[]{}, 22), ttlSecond);
        }

        if (updateTimestampLimit > 0) {
            editor.putLong(StringRevealer.decode(new byte[]{}, 55), updateTimestampLimit);
        }

        editor.apply();
    }

    /**
     * 更新lastUseTimestamp
     */
    public void updateLastUseTimestamp(long useTimestamp) {
        // Changes only the timestamp and leaves the stored value as it is.
        getSharedPreferences().edit()
                .putLong(StringRevealer.decode(new byte[]{}, 56), useTimestamp)
                .apply();
    }
}
