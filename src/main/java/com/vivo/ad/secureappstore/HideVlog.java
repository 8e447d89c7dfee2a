/*
 * Passes error and info messages to android.util.Log only while the public DEBUG flag is true,
 * adding a fixed prefix to each caller's tag.
 */
package com.vivo.ad.secureappstore;

import android.util.Log;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringRevealer;

/**
 * 自定义的轻量，用于控制是否开启控制台输出
 */
public class HideVlog {
    /**
     * 是否打印日志
     */
    public static boolean DEBUG = false;

    public static void e(String tag, String msg, Throwable e) {
        if (DEBUG) {
            Log.e(
                    StringDecoder.decode(new byte[]{}, 2) + tag,
                    msg, e);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(StringRevealer.decode(new byte[]{}, 99) + tag, msg);
        }
    }
}
