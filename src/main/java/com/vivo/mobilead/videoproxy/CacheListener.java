package com.vivo.mobilead.videoproxy;

import java.io.File;

/** Progress of caching one video. */
public interface CacheListener {
    /**
     * While downloading, percentsAvailable runs from 0 to 99 and cacheFile is the partial
     * ".download" file. 100 comes only with the complete file.
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    void onSourceInfo(SourceInfo sourceInfo);
}
