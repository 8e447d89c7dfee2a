/*
 * Makes sure the resource at a URL is downloaded, reporting the outcome to an optional
 * PreloadCallback and returning 0 for success or 1 for failure. A null URL fails at once with
 * error 402122. A URL already in the main ResourceCache counts as success without a download.
 * Otherwise a PreloadRequest is sent through a RetryingHttpClient with up to three retries.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.util.Logger;

import java.util.concurrent.Callable;

import protect.codec.codec.strings.strings.StringDecoder;
import protect.codec.codec.strings.strings.StringDecoder2;

public class UrlPreloadTask implements Callable<Integer> {

    private String url;
    private PreloadCallback callback;

    public UrlPreloadTask(String posId, String url, PreloadCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {

        if(url == null) {
            if(callback != null) {
                callback.onFailure(new AdError(402122, StringDecoder2.decode(new byte[]{}, 84), null, null));
            }
            return 1;
        }

        // A cache hit skips the network completely and still counts as success.
        boolean isCache = ResourceCache.getInstance().containsInMainCache(url);
        Logger.i(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 51) + isCache);
        if(isCache) {
            if(callback != null) {
                callback.onSuccess();
            }
            return 0;
        }

        PreloadRequest preloadRequest = new PreloadRequest(url, null);
        RetryingHttpClient client = new RetryingHttpClient(preloadRequest);
        try {
            // Only a RequestException is turned into failure code 1; any other exception goes to
            // the caller without a callback.
            client.executeWithRetry(3);

        } catch (RequestException e) {
            if(callback != null) {
                callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
            }
            return 1;
        }

        if(callback != null) {
            callback.onSuccess();
        }

        return 0;
    }


}
