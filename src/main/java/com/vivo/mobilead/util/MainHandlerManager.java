/*
 * A lazily created singleton around the main-thread Handler from ThreadHelper. runOnUIThread runs
 * a task at once when called on the main thread and posts it otherwise. The delayed variant always
 * posts. Both ignore null runnables.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.thread.ThreadHelper;

/** The main-thread handler. */
public class MainHandlerManager {
    private static volatile MainHandlerManager instance;
    private final Handler mainHandler = ThreadHelper.MainHandlerHolder.getHandler();

    public static MainHandlerManager getInstance() {
        if (instance == null) {
            synchronized (MainHandlerManager.class) {
                if (instance == null) {
                    instance = new MainHandlerManager();
                }
            }
        }
        return instance;
    }

    public Handler getMainThreadHandler() {
        return mainHandler;
    }

    public void runOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Running directly on the main thread makes the task finish before this call returns,
        // instead of after the current message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void runOnUIThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }
}
