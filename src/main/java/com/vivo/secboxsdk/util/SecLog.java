/*
 * Thin wrappers over android.util.Log that prefix every tag with a fixed string and return Log's
 * result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import stringguard.runtime.core.decode.impl.StringDecoder;

public final class SecLog {

   private static String withTag(String tag){
       // String.valueOf turns a null tag into "null" instead of throwing.
       return StringDecoder.client(new byte[]{},0x4a) + String.valueOf(tag);
   }

    public static int logError(String tag, String msg) {
        return Log.e(withTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(withTag(tag),msg);
    }

    public static int logException(String tag, String msg, Throwable tr) {
        return Log.e(withTag(tag),msg,tr);
    }
}
