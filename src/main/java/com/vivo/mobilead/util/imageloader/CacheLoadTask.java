/*
 * Ensures one url is in the shared resource cache, downloading it when missing, and reports the
 * outcome to every callback waiting on it. call() returns a LoadResult but does not notify anyone.
 * The caller inspects that result and then invokes notifyBitmap, notifyBytes or notifyError. Once
 * any notify method has run, addCallback refuses new callbacks, so a late caller has to start its
 * own load. Callbacks are handed to TaskExecutor rather than invoked on the notifying thread.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.PreloadRequest;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.RetryingHttpClient;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import stringguard.core.text.cipher.runtime.StringTable;
import stringguard.core.text.cipher.runtime.StringCipher;

public class CacheLoadTask implements Callable<LoadResult> {
    /**
     * Kept after construction because every notification reports builder.url to its callback.
     */
    public Builder builder;

    /**
     * Changed only by the constructor and by synchronized methods, so attaching a callback never
     * interleaves with a notify loop.
     */
    public List<ImageCallback.Callback> callbacks;
    /**
     * Set by each notify method and never reset; after that, addCallback returns false.
     */
    private boolean notified;

    public CacheLoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        if (builder.callback != null) {
            callbacks.add(builder.callback);
        }
    }

    /**
     * A false return means the callback was not attached and will never fire; ImageLoader then
     * restarts the load for that callback.
     */
    public synchronized boolean addCallback(ImageCallback.Callback thisCallback) {
        if (notified) {
            return false;
        }
        callbacks.add(thisCallback);
        return true;
    }

    /**
     * Posts onBitmapLoaded for each non-null callback and passes a null bitmap through unchanged.
     */
    public synchronized void notifyBitmap(final Bitmap bitmap) {
        notified = true;
        try {
            for (final ImageCallback.Callback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(builder.url, bitmap);
                        }
                    });
                }
            }
            // Clearing under the same lock that sets notified means each callback is either
            // delivered here or refused by addCallback.
            callbacks.clear();
        } catch (Exception e) {
            // A failure while posting is only logged; callbacks not yet posted are skipped, and
            // notified stays true.
            Logger.error(StringCipher.decode(new byte[]{}, 0xdd), e.getMessage());
        }
    }

    /**
     * Same protocol as notifyBitmap for the cached entry returned as a file or as bytes. One of
     * the two may be null, depending on which branch call() took.
     */
    public synchronized void notifyBytes(final byte[] bytes, final File file) {
        notified = true;
        try {
            for (final ImageCallback.Callback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBytesLoaded(builder.url, bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            Logger.error(StringCipher.decode(new byte[]{}, 0xf4), e.getMessage());
        }
    }

    /**
     * Unlike the other notify methods, an exception while posting is not caught here and reaches
     * the caller.
     */
    public synchronized void notifyError(final VivoAdError error) {
        notified = true;
        for (final ImageCallback.Callback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void post(SafeRunnable runnable) {
        TaskExecutor.getInstance().post(runnable);
    }

    @Override
    public LoadResult call() {
        String url = builder.url;
        boolean isGif = false;
        // The flag needs a non-empty url ending with a fixed suffix, and it selects which cache
        // read runs below.
        if (!TextUtils.isEmpty(url) && url.endsWith(StringCipher.decode(new byte[]{}, 0x57))) {
            isGif = true;
        }

        // A hit in the main cache skips the network step entirely.
        boolean isContains = ResourceCache.getInstance().containsInMainCache(url);
        LoadResult result = new LoadResult();
        if (!isContains) {
            PreloadRequest request = new PreloadRequest(url, null);
            RetryingHttpClient clientRetry = new RetryingHttpClient(request);
            try {
                // If the result is not a PreloadRequest.Result, it counts as success and falls
                // through to the cache read.
                Object obj = clientRetry.executeWithRetry(1);
                if (obj instanceof PreloadRequest.Result) {
                    PreloadRequest.Result dataResult = ((PreloadRequest.Result) obj);
                    if (!dataResult.success) {
                        // Code 40214 is used both for an unsuccessful download and for a
                        // RequestException.
                        result.error = new VivoAdError(StringCipher.decode(new byte[]{}, 0x77), 40214);
                        return result;
                    }
                }
            } catch (RequestException e) {
                String error = StringCipher.decode(new byte[]{}, 0x1d) + e.getMessage();
                Logger.error(StringCipher.decode(new byte[]{}, 0xc8), error);
                result.error = new VivoAdError(StringTable.decode(new byte[]{}, 0x67), 40214);
                return result;
            }
        }

        if (!isGif) {
            result.bitmap = ResourceCache.getInstance().getBitmap(url);
        } else {
            // On API 28 and later the cached file is returned, before that its bytes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A null here is returned as-is, with no error set.
                result.file = ResourceCache.getInstance().getFile(url);
            } else {
                result.bytes = ResourceCache.getInstance().readBytes(url);
            }
        }
        return result;
    }

    /**
     * Collects the url and an optional first callback, which the constructor puts into the
     * callbacks list.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ImageCallback.Callback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageCallback.Callback callback) {
            this.callback = callback;
            return this;
        }

        public CacheLoadTask build() {
            return new CacheLoadTask(this);
        }
    }
}
