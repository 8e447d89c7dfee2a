package app.pay.internal.data.util;

import android.util.Log;

/** The shell's log calls. */
public class GameActivityLogger {

    /**
     * Each level goes to the Log call of the same letter, with the tag unchanged.
     */
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
