package app.core.lib.support.log;

import android.os.Handler;
import android.os.Looper;

import app.cache.page.core.util.MainThread;

/** Runs work on the main thread, now or after a delay. */
public class AdHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        MainThread.runOnMainThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
