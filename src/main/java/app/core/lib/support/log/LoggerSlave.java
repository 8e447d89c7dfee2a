package app.core.lib.support.log;

import android.util.Log;

/** Log calls of the module loader. */
public class LoggerSlave {

    public static void log(String tag, String message) {
        // Logs at info level under the given tag.
        Log.i(tag, message);
    }
}
