/*
 * Runs tasks on one shared background thread that is created and started when the class is first
 * loaded and then lives for the process; callers post runnables to its handler, optionally
 * replacing earlier posts that carry the same what.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import protect.strings.strings.decoder.decoder.StringDecoder2;

/**
 * A thread for running long-running tasks off the main thread.
 */
public class WorkerThreads {
    public static interface Callback2<T> {
        public void onResult(T result);
    }

    private static HandlerThread workerThread = new PriorityHandlerThread(StringDecoder2.timer(new byte[] {}, 73));
    static {
        workerThread.start();
    }
    /**
     * Built only after the thread is started, so getLooper returns the thread's looper.
     */
    private static Handler workerHandler = new Handler(workerThread.getLooper());

    // 不做重复投递
    public static void postReplacing(int what, Runnable r) {
        workerHandler.removeMessages(what);
        Message msg = Message.obtain(workerHandler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    // Posts with the normal thread priority (5).
    public static void postDefault(Runnable r) {
        postDelayedAtPriority(r, 0, 5);
    }

    public static void postAtPriority(Runnable r, int priority) {
        postDelayedAtPriority(r, 0, priority);
    }

    public static void postDelayedAtPriority(Runnable r, long delay, int priority) {
        workerThread.setPriority(priority);
        //如果当前运行在workerThread, run直接执行。
        if (workerThread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else {
            workerHandler.postDelayed(r, delay);
        }
    }

    public static void cancel(Runnable r) {
        // Removes only queued posts of r; a run already in progress continues.
        workerHandler.removeCallbacks(r);
    }
}
