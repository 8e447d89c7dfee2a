/*
 * Passes tagged debug, info, warn and error messages to IdentifierLogOutput only while one
 * process-wide debug flag is on. The flag starts off and is changed by setDebug, which returns the
 * value it just stored.
 */
package com.vivo.mobilead.id.vivo;

import support.log.IdentifierLogOutput;

public class IdentifierIdLog {

    /**
     * Volatile, so a change made by setDebug on one thread is seen by log calls on other threads.
     */
    private static volatile boolean mDebug = false;

    public static void d(String tag, String msg) {
        if (mDebug) {
            IdentifierLogOutput.debug(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mDebug) {
            IdentifierLogOutput.info(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mDebug) {
            IdentifierLogOutput.warn(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mDebug) {
            IdentifierLogOutput.error(tag, msg);
        }
    }

    public static boolean setDebug(boolean mDebug) {
        IdentifierIdLog.mDebug = mDebug;
        return IdentifierIdLog.mDebug;
    }

}
