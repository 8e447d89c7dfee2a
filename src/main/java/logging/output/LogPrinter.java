package logging.output;

import android.util.Log;

/** Writes one log line to logcat. */
public final class LogPrinter {
    private LogPrinter() {
    }

    public static void print(String tag, String message) {
        // String.valueOf turns a null tag or message into "null" instead of throwing.
        Log.d(String.valueOf(tag), String.valueOf(message));
    }
}
