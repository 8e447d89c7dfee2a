/*
 * Gates android.util.Log: both methods drop the message unless the static enabled flag is true,
 * and prepend a fixed decoded prefix to the caller's tag.
 */
package com.vivo.ad.config;

import android.util.Log;

import obfuscation.strings.strings.codec.codec.StringDecoder;
import obfuscation.strings.strings.codec.codec.StringDecoder2;

/**
 * 调试日志
 */

public class DebugLog {

    /**
     * Public and mutable; callers also read it directly to skip building log strings.
     */
    public static boolean enabled = false;

    /**
     * 普通信息
     */
    public static void logInfo(String TAG, String info) {
        if (enabled) {
            Log.i(StringDecoder2.decode(new byte[]{}, 90) + TAG, info);
        }
    }

    /**
     * 错误信息
     */
    public static void logError(String TAG, String info, Throwable exception) {
        if (enabled) {
            Log.e(StringDecoder.decode(new byte[]{}, 209) + TAG, info, exception);
        }
    }
}
