/*
 * Supplies one process-wide private SharedPreferences file, used by ConfigStore when it is given
 * none.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import obfuscation.strings.strings.codec.codec.StringDecoder;

/**
 * ID存储器
 */
public class PreferencesProvider {

    private static volatile SharedPreferences instance;

    /**
     * 获取ID存储器
     */
    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // Double-checked locking: volatile publishes the instance to other threads once set, and
        // the second check inside the lock stops two threads both opening the file.
        if (instance == null) {
            synchronized (PreferencesProvider.class) {
                if (instance == null) {
                    instance = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 10), Context.MODE_PRIVATE);
                }
            }
        }

        return instance;
    }

}
