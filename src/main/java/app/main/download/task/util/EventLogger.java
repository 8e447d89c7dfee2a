package app.main.download.task.util;

import android.util.Log;

import app.cache.page.logging.app.LogDispatcher;

/**
 * Logs a download event with the file's type and path.
 */
public final class EventLogger {

    public static void log(String event, String mime, String path) {
        // Logged at INFO with no throwable. A null mime or path appears as the text "null".
        LogDispatcher.getInstance().log(Log.INFO, event, mime + ", " + path, null);
    }

    private EventLogger() {
    }
}
