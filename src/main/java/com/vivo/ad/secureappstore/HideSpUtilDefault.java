/*
 * Opens one private SharedPreferences file on first use and caches it for the process, using
 * double-checked locking on a volatile field so that concurrent first calls open it only once.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import guard.text.text.codec.codec.StringRevealer;

/**
 * 提供默认的 SharedPreferences
 */
public class HideSpUtilDefault {
    private static volatile SharedPreferences mSharedPreferences;

    private static final String DEFAULT_NAME = null;

    @NonNull
    public static SharedPreferences getDefaultSharedPreferences(Context context){
        if (mSharedPreferences == null) {
            synchronized (HideSpUtilDefault.class) {
                if (mSharedPreferences == null) {
                    // The context of the first caller is used; contexts passed on later calls are
                    // ignored.
                    mSharedPreferences = context.getSharedPreferences(StringRevealer.decode(new byte[]{}, 231), Context.MODE_PRIVATE);
                }
            }
        }
        return mSharedPreferences;
    }
}
