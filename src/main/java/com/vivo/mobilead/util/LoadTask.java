package com.vivo.mobilead.util;

import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

/**
 * Reads one cached resource off the main thread for ResourceCache.loadAsync and hands it to the callback:
 * type 1 the bitmap, 2 the bytes, 3 the file; any other type the cached path.
 */
public class LoadTask implements Runnable {
    private final String url;
    private final int type;
    private final LoadCallback callback;

    public LoadTask(String url, int type, LoadCallback callback) {
        this.url = url;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object result = null;
        try {
            ResourceCache cache = ResourceCache.getInstance();
            if (type == 1) {
                result = cache.getBitmap(url);
            } else if (type == 2) {
                result = cache.readBytes(url);
            } else if (type == 3) {
                result = cache.getFile(url);
            } else {
                result = cache.getCachedPath(url);
            }
        } catch (Exception e) {
            VADLog.e("LoadTask", "load failed", e);
        }
        if (callback != null) {
            callback.onResult(url, result);
        }
    }
}
