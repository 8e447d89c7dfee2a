package diagnostics.internal;

import android.util.Log;

/** Records a non-fatal failure in the log. */
public final class FailureReporter {
    private FailureReporter() {
    }

    public static void report(String tag, String msg) {
        // Logged at warn level; a null tag or message becomes the text null.
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }
}
