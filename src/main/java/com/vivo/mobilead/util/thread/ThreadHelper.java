/*
 * Gives shared access to one main-thread Handler, one dedicated worker HandlerThread and two
 * fixed-size thread pools, each created inside its own holder class. Java class initialization
 * builds each holder's object once, on first use, without explicit locking. Callers choose where a
 * task runs. Main-thread helpers run it inline or post it. Worker posts replace earlier pending
 * copies. The pools queue work for their threads.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class ThreadHelper {

    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; there the task runs
        // synchronously before this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void cancelMainTask(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static class WorkerHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 15));
        private static Handler handler;

        static {
            // Starting comes first because getLooper returns null for a thread that is not alive,
            // and it blocks until the looper is ready.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    // Drops a pending run of the same task before scheduling it again.
    public static void postWorkerDelayed(Runnable runnable, long delay) {
        WorkerHandlerHolder.getHandler().removeCallbacks(runnable);
        WorkerHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void cancelWorkerAll() {
        // A null token removes every pending callback and message on the worker handler, including
        // tasks posted by other callers.
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages(null);
    }


    public static class LargePoolHolder {
        /**
         * Four core and four maximum threads over an unbounded deque: the pool never grows past
         * four, and extra tasks wait in the queue instead of being rejected.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), new AdThreadFactory(StringDecoder.decode(new byte[]{}, 97)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class SmallPoolHolder {
        /**
         * Same layout as the large pool, but with two threads.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), new AdThreadFactory(StringDecoder.decode(new byte[]{}, 184)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }


    public static void executeOnLargePool(Runnable runnable) {
        LargePoolHolder.getExecutor().execute(runnable);
    }

    public static void executeOnSmallPool(Runnable runnable) {
        SmallPoolHolder.getExecutor().execute(runnable);
    }

    // Off the main thread the task runs inline; on the main thread it is handed to the pool.
    public static void runOnBackground(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LargePoolHolder.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void cancelMainTask2(Runnable runnable) {
        // Same effect as cancelMainTask.
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }
}
