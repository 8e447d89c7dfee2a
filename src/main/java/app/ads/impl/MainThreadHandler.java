package app.ads.impl;

import app.ads.core.module.registry.event.MainThread;

/** Runs work on the main looper; runs it at once when already there. */
public class MainThreadHandler implements MainThread {

    @Override
    public void post(Runnable task) {
        // Delegates to the page utility, which decides whether the task runs inline or is posted.
        app.cache.page.core.util.MainThread.runOnMainThread(task);
    }
}
