package com.vivo.mobilead.id.vivo;

import support.log.StringLookupAlt;

public class IdentifierIdLog {

    private static volatile boolean mDebug = false;

    public static void d(String tag, String msg) {
        if (mDebug) {
            StringLookupAlt.debug(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mDebug) {
            StringLookupAlt.info(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mDebug) {
            StringLookupAlt.warn(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mDebug) {
            StringLookupAlt.error(tag, msg);
        }
    }

    public static boolean setDebug(boolean mDebug) {
        IdentifierIdLog.mDebug = mDebug;
        return IdentifierIdLog.mDebug;
    }

}
