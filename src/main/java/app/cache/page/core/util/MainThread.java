/*
 * Runs the Runnable right away when the caller is on the main looper's thread, and otherwise hands
 * it to AdHandler.post.
 */
package app.cache.page.core.util;

import android.os.Looper;

public class MainThread {
    
    public static void runOnMainThread(final Runnable runnable) {
        final boolean mainLooper = Looper.myLooper() == Looper.getMainLooper();
        if (mainLooper) {
            runnable.run();
        } else {
            AdHandler.post(runnable);
        }
    }
}
