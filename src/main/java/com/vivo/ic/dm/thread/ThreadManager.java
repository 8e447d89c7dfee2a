/*
 * Gives background work two routes: a lazily created shared thread pool and named single-thread
 * queues. Each name maps to one PriorityHandlerThread driven by a MessageWatchdog, which calls
 * quitHandler about ten seconds after the latest scheduled message has run, so idle named threads
 * shut down and the next post under that name starts a fresh one. All post methods go through
 * getHandler, which creates the thread on first use.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

public class ThreadManager {
    public static final int MSG_FIRST = 1;
    public static final int MSG_SECOND = 2;

    private ThreadManager() {
	    // A SynchronousQueue buffers nothing: each task goes to an idle worker or a new thread is
	    // created, and with the maximum at Integer.MAX_VALUE tasks are not turned away for
	    // capacity.
	    SynchronousQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<Runnable>();
	    ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
	            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);
	    // Lets even the four core threads exit after ten idle seconds, so an unused pool holds no
	    // threads.
	    pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
         return sInstance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized so two first-time callers for the same name cannot start two threads; getLooper
     * blocks until the new thread has prepared its Looper.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(StringDecoder2.timer(new byte[] {}, 109), StringDecoder.client(new byte[] {}, 84) + name);
            HandlerThread worker = new PriorityHandlerThread(name);
            worker.start();
	        MessageWatchdog watchdog = new MessageWatchdog(name, worker.getLooper());
            handlers.put(name, watchdog);
            return watchdog;
        }
        return handler;
    }

    public synchronized void quitHandler(String name) {
        VLog.d(StringDecoder.client(new byte[] {}, 27), StringDecoder2.timer(new byte[] {}, 127) + name);
        // Removing the entry before quitting makes a later getHandler build a new thread rather
        // than reuse a stopped Looper; quit drops messages still queued.
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable r, String name) {
        getHandler(name).post(r);
    }

    public void postDelayed2(Runnable r, String name, long delayMillis) {
        getHandler(name).postDelayed(r, delayMillis);
    }

    public void postMessage(Runnable r, String name, int message) {
        Handler handler = getHandler(name);
        // Drops any pending message with the same what on this handler, so repeated calls keep
        // only the newest runnable queued.
        handler.removeMessages(message);
        Message msg = Message.obtain(handler, r);
        msg.what = message;
        msg.sendToTarget();
    }

    //在指定handler中延迟发送一条消息，并且每次发送都会先移除相同消息
    public void postMessageDelayed(Runnable r, String name, int message, long delayMillis) {
        Handler handler = getHandler(name);
        handler.removeMessages(message);

        Message msg = Message.obtain(handler, r);
        msg.what = message;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private final static ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecoder.client(new byte[] {}, 151) + threadNumber.getAndIncrement());
        }
    };
    private final ExecutorService executor;

    private static ThreadManager sInstance = null;

    private final ConcurrentHashMap<String, MessageWatchdog> handlers = new ConcurrentHashMap<String, MessageWatchdog>();

    private static final String TAG = StringDecoder.client(new byte[] {}, 249);
}
