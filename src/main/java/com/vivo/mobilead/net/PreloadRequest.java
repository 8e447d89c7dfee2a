/*
 * Stores the body of a GET response in the main resource cache under its url and reports whether
 * that store worked.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.file.ResourceCache;

import java.util.Map;

/** Downloads a resource into the main ResourceCache. */
public class PreloadRequest extends ResponseHandler<PreloadRequest.Result> {
    /**
     * One static lock shared by every instance, so only one parse at a time writes to the cache.
     */
    private static final byte[] LOCK = new byte[0];
    private final String url;

    public PreloadRequest(String url, ErrorListener listener) {
        super(TYPE_GET, url, listener);
        this.url = url;
    }

    @Override
    public Result parse(NetworkResponse response) {
        synchronized (LOCK) {
            Result result = new Result();
            // False when there is no response or no body stream, without touching the cache.
            result.success = response != null && response.inputStream != null
                    && ResourceCache.getInstance().putToMainCache(url, response.inputStream);
            return result;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class Result {
        public boolean success;
    }
}
