/*
 * Deduplicates ad image loads by url: the first request for a url builds an ImageRequestCallable
 * and runs it on the WorkerThread pool. Later requests for the same url, while it is still in the
 * running map, only add their listener to it. When the call ends, the entry is removed and the
 * result goes to every listener.
 */
package com.vivo.mobilead.util.download.image;

import android.text.TextUtils;

import com.vivo.mobilead.model.ImageRequestInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;

import java.util.HashMap;
import java.util.Map;

/** Loads ad images through the material cache; requests for the same url in flight share one download. */
public class VivoImageloader {
    private static final String TAG = "VivoImageloader";
    private static final VivoImageloader INSTANCE = new VivoImageloader();
    private final Map<String, ImageRequestCallable> running = new HashMap<>();

    public static VivoImageloader get() {
        return INSTANCE;
    }

    public void loadImage(final String url, ImageLoadLoadListener listener) {
        // An empty url fails with code 40214 right away and never reaches the pool.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFail(new VivoAdError("image url is empty", 40214));
            }
            return;
        }
        final ImageRequestCallable callable;
        // Checking and inserting under one lock keeps two callers from starting two downloads of
        // the same url.
        synchronized (running) {
            ImageRequestCallable existing = running.get(url);
            if (existing != null) {
                if (listener != null) {
                    existing.addListener(listener);
                }
                return;
            }
            callable = new ImageRequestCallable.Builder(url).setImageloadListener(listener).build();
            running.put(url, callable);
        }
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                ImageRequestInfo info;
                try {
                    info = callable.call();
                } catch (Exception e) {
                    VADLog.e(TAG, "load image failed", e);
                    info = new ImageRequestInfo();
                    info.adError = new VivoAdError("load image failed", 40214);
                }
                // Removed under the same lock before notifying, so every listener added while the
                // entry was present is already on the callable; a request after this starts a new
                // load.
                synchronized (running) {
                    running.remove(url);
                }
                // Result order: an error wins, then a bitmap, then gif bytes or file; a result
                // with none of these is reported as a decode failure.
                if (info.adError != null) {
                    callable.notifyErrorListener(info.adError);
                } else if (info.bitmap != null) {
                    callable.notifyAllListener(info.bitmap);
                } else if (info.gifData != null || info.gifFile != null) {
                    callable.notifyAllListener(info.gifData, info.gifFile);
                } else {
                    callable.notifyErrorListener(new VivoAdError("image decode failed", 40214));
                }
            }
        });
    }
}
