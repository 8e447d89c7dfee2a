/*
 * Queues work on the main looper; it runs later, even when posted from the main thread.
 */
package app.cache.page.core.util;

import android.os.Handler;
import android.os.Looper;

public class AdHandler {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
