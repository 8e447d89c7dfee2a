package com.vivo.mobilead.util.cache;

/** Receives app store status events. */
public interface CacheListener {
    /**
     * Called once for each CacheEvent delivered to this listener.
     */
    void onEvent(CacheEvent cacheEvent);
}
