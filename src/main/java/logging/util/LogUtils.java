/*
 * Writes error-level logcat lines; a null tag or message logs as "null".
 */
package logging.util;

import android.util.Log;

/** Error log line. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void loge(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
