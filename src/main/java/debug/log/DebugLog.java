/*
 * Always prints regardless of any debug flag. A null tag or message logs as "null".
 */
package debug.log;

import android.util.Log;

/** Debug log line. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }
}
