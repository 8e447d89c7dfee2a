/*
 * Gives the app named places to run work: fixed pools for common work (four threads) and reporting
 * (two threads), a single thread for SharedPreferences tasks, an unbounded cached pool for
 * Callables that return a Future, a HandlerThread for delayed tasks, and a main-looper Handler.
 * Each one lives in a nested holder class, so it is created on first use of that holder through
 * class initialization, which the JVM runs once and thread-safely. The static methods only forward
 * to these holders, and none of them shuts a pool down.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import strings.runtime.core.decode.impl.StringDecoder;
import strings.runtime.core.decode.impl.ByteArrayStringDecoder;

/**
 * <h2>线程管理类</h2>
 * */
public class ThreadUtils {

    private static final int COMMON_THREAD_COUNT = 4;
    private static final int REPORT_THREAD_COUNT = 2;
    private static final String COMMON_THREAD_NAME = null;
    private static final String SHAREPRE_THREAD_NAME = null;
    private static final String SUBMIT_THREAD_NAME = null;
    private static final String REPORT_THREAD_NAME = null;
    private static final String DELAY_NAME = null;
    private static final int THREAD_ALIVE_TIME = 15;


    public static class CommonExecuteHolder {
        /**
         * Core and maximum size are equal, so the pool stays at four threads; with an unbounded
         * LinkedBlockingDeque, extra tasks queue instead of being rejected, and the 15-second
         * keep-alive does not retire core threads because allowCoreThreadTimeOut is never set.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(COMMON_THREAD_COUNT, COMMON_THREAD_COUNT,
                THREAD_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new AdThreadFactory(ByteArrayStringDecoder.decode(new byte[]{}, 28)));

        private CommonExecuteHolder() {}
    }

    public static class ReportExecuteHolder {
        /**
         * Same layout as the common pool but with two threads, so report tasks run apart from
         * common tasks, at most two at a time.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(REPORT_THREAD_COUNT, REPORT_THREAD_COUNT,
                THREAD_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new AdThreadFactory(StringDecoder.decode(new byte[]{}, 121)));

        private ReportExecuteHolder() {}
    }

    public static class SharePreExecuteHolder{
        /**
         * One thread over an unbounded queue, so tasks submitted here run one at a time in
         * submission order.
         */
        private static final ThreadPoolExecutor INSTANCE = new ThreadPoolExecutor(1, 1,
                THREAD_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new AdThreadFactory(StringDecoder.decode(new byte[]{}, 170)));

        private SharePreExecuteHolder() {}
    }

    public static class SubmitExecuteHolder {
        /**
         * Idle threads are reused, and a new thread is created whenever all are busy, so
         * concurrency here has no upper bound.
         */
        private static ExecutorService INSTANCE = Executors.newCachedThreadPool(new AdThreadFactory(StringDecoder.decode(new byte[]{}, 103)));

        private SubmitExecuteHolder() {}
    }

    public static class HotDelayExecuteHolder {
        private static Handler sInstance;
        private static final HandlerThread THREAD = new HandlerThread(StringDecoder.decode(new byte[]{}, 29));

        static {
            // getLooper returns null on a thread that has not been started, so start must come
            // before the Handler is built.
            THREAD.start();
            sInstance = new Handler(THREAD.getLooper());
        }

        private HotDelayExecuteHolder() {}
    }

    public static class UiExecuteHolder {
        /**
         * Bound to the main looper, so every Runnable posted here runs on the UI thread whatever
         * thread posted it.
         */
        private static final Handler INSTANCE = new Handler(Looper.getMainLooper());

        private UiExecuteHolder() {}
    }

    /**
     * Removes pending posts of this exact Runnable instance from the main handler; a run already
     * in progress is not stopped.
     */
    public static void uiRemove(Runnable runnable) {
        UiExecuteHolder.INSTANCE.removeCallbacks(runnable);
    }

    /**
     * 往主线程队列添加一个Runnable
     * <p>
     * Add Runnable to the main thread queue.
     *
     * @param runnable The Runnable that will be executed.
     */
    public static void uiExecute(Runnable runnable) {
        // On the main thread the Runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later, so callers get different ordering depending on where
        // they call from.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            UiExecuteHolder.INSTANCE.post(runnable);
        }
    }

    public static void uiExecute(Runnable runnable, long delayMills) {
        // Always posts, even from the main thread, so a delay of 0 still defers the task until the
        // current message finishes.
        UiExecuteHolder.INSTANCE.postDelayed(runnable, delayMills);
    }


    /**
     * Same effect as uiRemove.
     */
    public static void cancelUiExecute(Runnable runnable) {
        UiExecuteHolder.INSTANCE.removeCallbacks(runnable);
    }

    /**
     * 在公共线程上执行某个任务。
     * <p>
     * Execute a task on the public thread.
     *  @param runnable The task.
     */
    public static void commonExecute(Runnable runnable) {
        CommonExecuteHolder.INSTANCE.execute(runnable);
    }

    public static void commonNonUiExecute(Runnable runnable) {
        // Reverse of uiExecute: work arriving on the main thread is moved to the common pool,
        // while a caller already off the main thread runs it inline on its own thread.
        if(Looper.getMainLooper() == Looper.myLooper()) {
            CommonExecuteHolder.INSTANCE.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 在executor上执行某个任务。
     * <p>
     * Execute a task on the executor.
     *
     * @param runnable The task.
     */
    public static void reportExecute(Runnable runnable) {
        ReportExecuteHolder.INSTANCE.execute(runnable);
    }


    public static void executeTask(Runnable runnable, long delayMills) {
        // Removing before posting keeps at most one pending copy of the same Runnable: calling
        // with 1000 ms and then 500 ms leaves only the 500 ms run, counted from the second call.
        HotDelayExecuteHolder.sInstance.removeCallbacks(runnable);
        HotDelayExecuteHolder.sInstance.postDelayed(runnable, delayMills);
    }

    public static void cancelExecuteTask() {
        // A null token removes every pending callback and message on the delay handler, including
        // tasks posted by other callers.
        HotDelayExecuteHolder.sInstance.removeCallbacksAndMessages(null);
    }

    /**
     * Execute a task on the SharedPreferences thread.
     *
     * @param runnable The task.
     */
    public static void sharePreExecute(Runnable runnable) {
        SharePreExecuteHolder.INSTANCE.execute(runnable);
    }

    /**
     * Execute the task asynchronously on the special thread and returns a Future object which needs be consumed.
     *
     * @param callable The task.
     * @param <T>      The Future.
     * @return The future object which will be taken.
     */
    public static <T> Future<T> submitOnExecutor(Callable<T> callable) {
        // The returned Future is the only handle to the result or to an exception thrown by the
        // Callable, which Future.get rethrows wrapped in ExecutionException.
        return SubmitExecuteHolder.INSTANCE.submit(callable);
    }

}
