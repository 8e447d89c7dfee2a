package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/** Result of preloading a url into the cache. */
public interface PreloadCallback {
    void onSuccess();

    /**
     * Called instead of onSuccess when the url could not be cached.
     */
    void onFailure(AdError error);
}
