package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Background execution for the cache/image loaders (runs on WorkerThread's pool). */
public class ThreadPool {

    public static void execute(Runnable runnable) {
        WorkerThread.runExecute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return WorkerThread.submitOnExecutor(callable);
    }
}
