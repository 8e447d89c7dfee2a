/*
 * Owns one process-wide VideoProxyCacheServer that serves video URLs through a local caching
 * proxy. init must run first: it builds the server once, picking the cache directory from
 * permissions and privacy settings, and ignores later calls. Until then the instance methods do
 * nothing or return an empty URL or null. The server, context and init flag are static, so every
 * instance, including the one from from(), shares them.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;
import com.vivo.mobilead.videoproxy.VideoProxyCacheServer;

import java.io.File;

import strings.runtime.core.decode.impl.StringDecoder;
import strings.runtime.core.decode.impl.ByteArrayStringDecoder;

public class VideoProxyManager {
    /**
     * Set to true before the server is built and never reset, so if newProxy throws, init will not
     * try again.
     */
    private static boolean isInit;
    private static Context mContext;
    private static VideoProxyCacheServer mProxy;

    public static class VideoProxyManagerHolder {
        private static final VideoProxyManager INSTANCE = new VideoProxyManager();

        private VideoProxyManagerHolder() { }
    }

    public static VideoProxyManager from() {
        return VideoProxyManagerHolder.INSTANCE;
    }

    private static File getFile(Context context) {
        File cacheDir;
        boolean shouldStoreExternal;
        // Below API 23 permissions are granted at install, so external storage is assumed allowed;
        // from 23 on, both runtime permissions checked here must be granted.
        if (Build.VERSION.SDK_INT < 23) {
            shouldStoreExternal = true;
        } else {
            shouldStoreExternal = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 96)) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 161)) == PackageManager.PERMISSION_GRANTED;
        }
        // From API 30 this replaces the permission result: only all-files access, as reported by
        // isExternalStorageManager, allows the external cache.
        if (Build.VERSION.SDK_INT >= 30) {
            shouldStoreExternal = Environment.isExternalStorageManager();
        }
        try {
            // The external cache is used only when storage access and the privacy setting both
            // allow it; otherwise, or if the choice throws, a subdirectory of the internal cache
            // is used.
            if (shouldStoreExternal && PrivacyHelper.from().isVivoServerCanUseWriteExternal()) {
                cacheDir = new File(context.getExternalCacheDir(), StringDecoder.decode(new byte[]{}, 23));
            } else {
                cacheDir = new File(context.getCacheDir(), ByteArrayStringDecoder.decode(new byte[]{}, 188));
            }
        } catch (Exception e) {
            cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, 212));
        }
        return cacheDir;
    }

    public static VideoProxyCacheServer getProxy() {
        // Returns null before init, so callers must check for null.
        if (!isInit) {
            return null;
        }
        return mProxy;
    }

    private static VideoProxyCacheServer newProxy(Context context, int maxCacheFiles, int maxCacheSize) {
        VideoProxyCacheServer.Builder builder = new VideoProxyCacheServer.Builder(context)
                .cacheDirectory(getFile(context));
        // A count or size of zero or less leaves the builder's own default in place.
        if (maxCacheFiles > 0) {
            builder.maxCacheFilesCount(maxCacheFiles);
        }
        if (maxCacheSize > 0) {
            builder.maxCacheSize(maxCacheSize);
        }
        return builder.build();
    }

    public String getProxyUrl(String url) {
        // Reading the field once into a local means the null check and the call use the same
        // reference; the other forwarding methods below do the same.
        VideoProxyCacheServer proxy = mProxy;
        if (proxy != null) {
            return proxy.getProxyUrl(url, true);
        }
        // An empty string, not null, is returned when init has not run.
        return "";
    }

    public SourceInfo getVideoSourceInfo(String videoUrl) {
        VideoProxyCacheServer proxy = mProxy;
        if (proxy != null) {
            return proxy.getVideoSourceInfo(videoUrl);
        }
        return null;
    }

    public synchronized void init(Context context, int maxCacheFiles, int maxCacheSize) {
        // The synchronized method and the flag together make repeated or concurrent calls build
        // only one server; the arguments of later calls are ignored. Only the application context
        // is kept, though newProxy receives the caller's context.
        if (!isInit) {
            isInit = true;
            mContext = context.getApplicationContext();
            mProxy = newProxy(context, maxCacheFiles, maxCacheSize);
        }
    }

    public void loadVideo(String videoUrl, CacheListener cacheListener) {
        VideoProxyCacheServer proxy = mProxy;
        // A null listener skips loading entirely.
        if (proxy != null && cacheListener != null) {
            proxy.loadVideo(videoUrl, cacheListener);
        }
    }

    /**
     * Neither release nor shutdown clears mProxy or isInit, so getProxy still returns the same
     * server afterwards.
     */
    public void release() {
        VideoProxyCacheServer proxy = mProxy;
        if (proxy != null) {
            proxy.release();
        }
    }

    public void shutdown() {
        VideoProxyCacheServer proxy = mProxy;
        if (proxy != null) {
            proxy.shutdown();
        }
    }

    /**
     * Passes the URL to the server's shutdown(String); does nothing before init.
     */
    public void shutdown(String url) {
        VideoProxyCacheServer proxy = mProxy;
        if (proxy != null) {
            proxy.shutdown(url);
        }
    }
}
