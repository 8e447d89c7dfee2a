/*
 * Runs each task on a lazily created, process-wide cached thread pool, which reuses idle threads
 * and starts new ones when all are busy, so tasks may run concurrently and in no set order.
 */
package app.cache.page.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class BackgroundExecutor {

    private static volatile BackgroundExecutor instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
