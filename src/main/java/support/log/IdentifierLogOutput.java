/*
 * Static pass-throughs to Android's Log at debug, info, warn and error levels; the private
 * constructor blocks instances.
 */
package support.log;

import android.util.Log;

/** Log output for the device-identifier code. */
public final class IdentifierLogOutput {
    private IdentifierLogOutput() {
    }

    /**
     * String.valueOf turns a null tag or message into the text "null" before Log sees it.
     */
    public static void debug(String tag, String msg) { Log.d(String.valueOf(tag), String.valueOf(msg)); }

    public static void info(String tag, String msg) { Log.i(String.valueOf(tag), String.valueOf(msg)); }

    public static void warn(String tag, String msg) { Log.w(String.valueOf(tag), String.valueOf(msg)); }

    public static void error(String tag, String msg) { Log.e(String.valueOf(tag), String.valueOf(msg)); }
}
