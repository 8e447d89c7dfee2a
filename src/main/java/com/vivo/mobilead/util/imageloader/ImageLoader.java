/*
 * Serves cached images for a url and downloads them first when needed, sharing one in-flight load
 * among concurrent requests for the same url. load() reports an empty url as an error; otherwise
 * it queues a FetchRunnable on the ThreadPool. That runnable delivers a cache hit directly, or
 * registers a CacheLoadTask in the static tasks map, waits up to 10 seconds for it and notifies
 * its callbacks. A later request for a url already in the map attaches its callback through the
 * single handler thread, and the same thread removes the map entry after the load ends.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringguard.core.text.cipher.runtime.StringTable;
import stringguard.core.text.cipher.runtime.StringCipher;

public class ImageLoader {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ImageLoader instance;

    /**
     * Keyed by url, with an entry present while its load is in flight. It is static, so it is
     * shared with any caller of getTasks.
     */
    private static ConcurrentHashMap<String, CacheLoadTask> tasks = new ConcurrentHashMap<>();

    public static ConcurrentHashMap<String, CacheLoadTask> getTasks() {
        return tasks;
    }

    private HandlerThread handlerThread;
    /**
     * Its one looper runs PendingCallbackRunnable and CleanupRunnable in posting order, so
     * attaching to a task and removing it never overlap.
     */
    private Handler handler;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
        handlerThread = new HandlerThread(StringTable.decode(new byte[]{}, 0xf4));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void load(final String url) {
        load(url, null);
    }

    /**
     * An empty or null url gets error 40219 through TaskExecutor without touching the thread pool.
     * With a null callback, nothing is reported.
     */
    public void load(final String url, final ImageCallback.Callback callback) {
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(StringTable.decode(new byte[]{}, 0x7a), 40219));
                    }
                }
            });
            return;
        }
        ThreadPool.execute(new FetchRunnable(this, url, callback));
    }

    public class FetchRunnable extends SafeRunnable {

        private final String url;
        private final ImageCallback.Callback callback;
        private final ImageLoader imageLoader;

        public FetchRunnable(ImageLoader imageLoader, String url, ImageCallback.Callback callback) {
            super();
            this.imageLoader = imageLoader;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void safelyRun() {
            // A url with this suffix is read as a File on API 28 and later, or as bytes before
            // that. Any other url is read as a Bitmap.
            boolean isGif = url.endsWith(StringCipher.decode(new byte[]{}, 0x4a));
            byte[] bytes = null;
            File file = null;
            Bitmap bitmap = null;

            if (isGif) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    file = ResourceCache.getInstance().getFile(url);
                } else {
                    bytes = ResourceCache.getInstance().readBytes(url);
                }
            } else {
                bitmap = ResourceCache.getInstance().getBitmap(url);
            }

            // Any non-null read counts as a hit and goes straight to this callback, with no task
            // created.
            if (bitmap != null || bytes != null || file != null) {
                TaskExecutor.getInstance().post(new ResultDeliverRunnable(this, bytes, file, bitmap));
            } else {
                CacheLoadTask preloadTask = tasks.get(url);
                // A new task is started when none is mapped for the url, or whenever the callback
                // is null. In the null-callback case, an existing entry is overwritten by the new
                // task.
                if (preloadTask == null || callback == null) {
                    CacheLoadTask task = new CacheLoadTask.Builder(url).setCallback(callback).build();
                    tasks.put(url, task);
                    // The task runs on another pool thread while this one blocks, for at most
                    // 10000 ms.
                    Future<LoadResult> future = ThreadPool.submit(task);
                    try {
                        LoadResult result = future.get(10000, TimeUnit.MILLISECONDS);
                        VivoAdError error = result.error;
                        if (error == null) {
                            // The notify call reaches this task's own callback plus any attached
                            // meanwhile by PendingCallbackRunnable.
                            if (!url.endsWith(StringTable.decode(new byte[]{}, 0x5d))) {
                                task.notifyBitmap(result.bitmap);
                            } else {
                                task.notifyBytes(result.bytes, result.file);
                            }
                        } else {
                            task.notifyError(error);
                        }
                    } catch (Exception e) {
                        // Any exception reaches here with code 402110, such as a timeout, an
                        // interruption or a failure thrown inside call().
                        if (task != null) {
                            task.notifyError(new VivoAdError(StringTable.decode(new byte[]{}, 0x6f), 402110));
                        }
                    } finally {
                        // Posting the removal orders it with pending attach requests. An attach
                        // queued earlier still finds the task, is refused by addCallback because
                        // notification has happened, and so reloads.
                        handler.post(new CleanupRunnable(this));
                    }
                } else {
                    // A load for this url is already running: attach the callback to it
                    handler.post(new PendingCallbackRunnable(this));
                }
            }

        }

        /**
         * Delivers a cache hit: bytes or a file go to onBytesLoaded, and only otherwise does the
         * bitmap go to onBitmapLoaded.
         */
        public class ResultDeliverRunnable extends SafeRunnable {

            private final byte[] bytes;
            private final File file;
            private final Bitmap bitmap;
            private final FetchRunnable fetchRunnable;

            public ResultDeliverRunnable(FetchRunnable fetchRunnable, byte[] bytes, File file, Bitmap bitmap) {
                super();
                this.fetchRunnable = fetchRunnable;
                this.bytes = bytes;
                this.file = file;
                this.bitmap = bitmap;
            }

            @Override
            public void safelyRun() {
                if (fetchRunnable.callback != null) {
                    if (bytes != null || file != null) {
                        fetchRunnable.callback.onBytesLoaded(fetchRunnable.url, bytes, file);
                    } else {
                        fetchRunnable.callback.onBitmapLoaded(fetchRunnable.url, bitmap);
                    }
                }
            }
        }

        public class PendingCallbackRunnable extends SafeRunnable {
            private final FetchRunnable fetchRunnable;

            public PendingCallbackRunnable(FetchRunnable fetchRunnable) {
                super();
                this.fetchRunnable = fetchRunnable;
            }

            @Override
            public void safelyRun() {
                CacheLoadTask task = tasks.get(fetchRunnable.url);
                // If the task is gone or has already notified, the callback would never fire, so
                // the whole load starts again through load().
                if (task == null || !task.addCallback(fetchRunnable.callback)) {
                    fetchRunnable.imageLoader.load(fetchRunnable.url, fetchRunnable.callback);
                }
            }
        }

        public class CleanupRunnable extends SafeRunnable {
            private final FetchRunnable fetchRunnable;

            public CleanupRunnable(FetchRunnable fetchRunnable) {
                super();
                this.fetchRunnable = fetchRunnable;
            }

            @Override
            public void safelyRun() {
                // Removes whichever task is currently mapped to the url, not necessarily the one
                // this FetchRunnable created.
                tasks.remove(fetchRunnable.url);
            }
        }

    }

}
