package com.vivo.mobilead.unified.base.callback;

/** Result of an asynchronous resource load: the url and what was loaded (null when nothing was). */
public interface LoadCallback {
    /**
     * result is an untyped Object; callers cast it and check for null.
     */
    void onResult(String url, Object result);
}
