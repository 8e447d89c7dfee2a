package app.ads.impl;

import android.os.Handler;
import android.os.Looper;

import app.ads.core.module.registry.event.MainThread;

/** Runs work on the main looper; runs it at once when already there. */
public class MainThreadHandler implements MainThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
