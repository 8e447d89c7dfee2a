/*
 * Bridges Java and native code through static native entry points and one static callback that
 * native code calls to report log events. Those events go to the single listener stored by
 * setListener, which is process-wide state: a later call replaces the earlier listener, and
 * passing null restores the fallback.
 */
package com.lorrevel;

import android.util.Log;

import app.base.common.text.decode.StringDecoder;
import app.base.common.text.decode.StringDecoder2;

public class lwiihj {


   /**
    * Holds at most one listener, and it is read and written without locking.
    */
   private static LogListener listener = null;

    public interface LogListener {
        void onLog(int logType, String methodName, String logMsg);
    }

    public static void setListener(LogListener listener) {
        lwiihj.listener = listener;
    }

    // Called from native code
    public static void ZKTKqnPfRXmhEODFOUA(final int logType, final String methodName, final String logMsg) {
        // Without a listener, the event is dropped apart from an error log entry, and none of the
        // three arguments appear in that entry.
        if (listener != null) {
            listener.onLog(logType, methodName, logMsg);
        } else {
            Log.e(StringDecoder2.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 123));
        }
    }

    public static native void FRqlSwqK(int first, int second);

    public static native void GyPehX(String first, String second, String third);

    public static native void PAkcViqB(String value);

    public static native void ThgeCmjeMwoIJ(String value);

    public static native void UmdJrteRLEuFtmh(int first, int second);

    public static native void ccAkFbndAWZBVDR(String value);

    public static native void wucsre(int value);

    public static native void zbpQ(String first, String second, String third);

}
