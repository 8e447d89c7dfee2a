/*
 * Runs SDK work off the caller's thread in two ways: a single HandlerThread named vad-worker,
 * where posted and delayed tasks run one at a time in post order, and a cached pool of daemon
 * threads for tasks that may run in parallel. runOnUiThread runs a task inline when already on the
 * main looper, else posts it to MAIN, and removeCallbacks withdraws a pending task from both
 * handlers.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vivo.mobilead.util.thread.ThreadHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The SDK's background threads: one serial worker (with delays) and a pool. */
public class WorkerThread {
    private static final Handler WORKER;
    private static final Handler MAIN = ThreadHelper.MainHandlerHolder.getHandler();
    /**
     * Cached pool: idle threads are reused and new ones are created without limit; daemon threads
     * do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "vad-pool-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    static {
        // Started in the static initializer so its looper exists before the worker handler is
        // built on it.
        HandlerThread thread = new HandlerThread("vad-worker");
        thread.start();
        WORKER = new Handler(thread.getLooper());
    }

    public static void runOnWorkerThread(Runnable runnable) {
        if (runnable != null) {
            WORKER.post(runnable);
        }
    }

    public static void runOnWorkerThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            WORKER.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable != null) {
            // Only handler queues are cleared; a task already handed to the executor is not
            // affected.
            WORKER.removeCallbacks(runnable);
            MAIN.removeCallbacks(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runExecute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }

    public static void runOnExecutor(Runnable runnable) {
        runExecute(runnable);
    }

    public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
        // There is no null check here; ExecutorService.submit throws NullPointerException for a
        // null callable.
        return EXECUTOR.submit(callable);
    }
}
