/*
 * Downloads ad videos to a disk cache and answers which url to play. loadVideo skips urls already
 * cached or in progress; otherwise it runs download on a two-thread pool. download streams into an
 * md5-named .download file, reports progress, renames the file to its final name and calls trim to
 * enforce the count and byte limits. getProxyUrl returns a file Uri only for finished files and
 * refreshes their modification time, which trim uses as age. Source info lives only in memory.
 */
package com.vivo.mobilead.videoproxy;

import android.content.Context;
import android.net.Uri;

import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Caches ad videos on disk ahead of playback. A video is downloaded once into the cache directory; while it is
 * not complete, getProxyUrl hands back the original url, afterwards a file Uri of the cached copy.
 * The cache keeps at most maxCacheFilesCount files and maxCacheSize bytes (oldest removed first).
 */
public class VideoProxyCacheServer {
    private static final String TAG = "VideoProxyCacheServer";
    private final File cacheDirectory;
    private final int maxCacheFilesCount;
    private final long maxCacheSize;
    /**
     * Two threads, so at most two videos download at once; further loadVideo calls wait in the
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Urls with a submitted download; each task removes its own entry when it ends, whatever the
     * outcome.
     */
    private final Map<String, Future<?>> loading = new ConcurrentHashMap<>();
    private final Map<String, SourceInfo> sourceInfos = new ConcurrentHashMap<>();

    private VideoProxyCacheServer(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
        this.maxCacheFilesCount = builder.maxCacheFilesCount;
        this.maxCacheSize = builder.maxCacheSize;
        if (cacheDirectory != null && !cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
    }

    private File cacheFile(String url) {
        // The name is the md5 of the url, so the same url always maps to the same file; the
        // temporary file adds ".download" and is skipped by trim.
        return new File(cacheDirectory, MD5Util.md5(url));
    }

    private File tempFile(String url) {
        return new File(cacheDirectory, MD5Util.md5(url) + ".download");
    }

    public boolean isCached(String url) {
        return url != null && cacheDirectory != null && cacheFile(url).exists();
    }

    /** The url to play: the cached file when complete (and allowed), else the original url. */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (url == null) {
            return null;
        }
        if (allowCachedFileUri && isCached(url)) {
            File file = cacheFile(url);
            // Touching the file marks it as recently used, so trim, which deletes files with the
            // oldest modification time first, keeps it longer.
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    public SourceInfo getVideoSourceInfo(String url) {
        return url == null ? null : sourceInfos.get(url);
    }

    /** Downloads the video into the cache in the background, reporting progress to the listener. */
    public void loadVideo(final String url, final CacheListener listener) {
        if (url == null || cacheDirectory == null) {
            return;
        }
        // An already cached video reports its source info if known, then 100 percent with the
        // final file, and starts no download.
        if (isCached(url)) {
            SourceInfo info = sourceInfos.get(url);
            if (listener != null) {
                if (info != null) {
                    listener.onSourceInfo(info);
                }
                listener.onCacheAvailable(cacheFile(url), url, 100);
            }
            return;
        }
        // A second call for a url already in progress is dropped, and its listener receives
        // nothing from the running download.
        if (loading.containsKey(url)) {
            return;
        }
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, listener);
                } finally {
                    loading.remove(url);
                }
            }
        });
        loading.put(url, future);
    }

    private void download(String url, CacheListener listener) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        File temp = tempFile(url);
        long start = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 15 s between reads; a timeout surfaces as an exception, which is
            // logged, and finally removes the temp file.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.connect();
            // Any status outside 200-299 ends the attempt without a callback.
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            // getContentLength gives -1 when the length is unknown; no percentages are reported
            // then, only the final 100.
            long length = connection.getContentLength();
            // time is the milliseconds from start until the response headers arrived, not the full
            // download time.
            SourceInfo info = new SourceInfo(url, System.currentTimeMillis() - start, length, connection.getContentType());
            sourceInfos.put(url, info);
            if (listener != null) {
                listener.onSourceInfo(info);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // cancel(true) from shutdown interrupts this thread; the loop stops and finally
                // deletes the partial file.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                out.write(buffer, 0, len);
                done += len;
                if (length > 0 && listener != null) {
                    // Example: a length of 1,000,000 after two 8192-byte reads gives done 16384
                    // and percent 1. A percent is reported only when it changes and stays below
                    // 100, so 100 comes only after the rename.
                    int percent = (int) (done * 100 / length);
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        listener.onCacheAvailable(temp, url, percent);
                    }
                }
            }
            out.close();
            out = null;
            File target = cacheFile(url);
            // If the rename fails, no 100 is reported and finally deletes the temp file, so the
            // url stays uncached.
            if (temp.renameTo(target)) {
                trim();
                if (listener != null) {
                    listener.onCacheAvailable(target, url, 100);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, "video cache failed", e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private void trim() {
        File[] files = cacheDirectory.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification time first, so the deletions below start with the least recently
        // used files.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        int count = 0;
        for (File f : files) {
            if (!f.getName().endsWith(".download")) {
                total += f.length();
                count++;
            }
        }
        for (File f : files) {
            if (f.getName().endsWith(".download")) {
                continue;
            }
            // A limit of 0 or less is off. Example: with a limit of 20 files and 22 cached, the
            // two oldest are deleted; temp files neither count nor get deleted.
            if ((maxCacheFilesCount > 0 && count > maxCacheFilesCount) || (maxCacheSize > 0 && total > maxCacheSize)) {
                total -= f.length();
                count--;
                f.delete();
            }
        }
    }

    /** Stops the download of one url. */
    public void shutdown(String url) {
        Future<?> future = url == null ? null : loading.remove(url);
        if (future != null) {
            // true interrupts a running download; a task still queued is cancelled before it
            // starts.
            future.cancel(true);
        }
    }

    /** Stops all downloads. */
    public void shutdown() {
        for (String url : loading.keySet()) {
            shutdown(url);
        }
    }

    public void release() {
        shutdown();
        executor.shutdownNow();
    }

    public static class Builder {
        private File cacheDirectory;
        private int maxCacheFilesCount = 20;
        /**
         * Defaults: 20 files and 512 MiB (536,870,912 bytes), in a video-cache folder under the
         * app's cache directory.
         */
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(long size) {
            this.maxCacheSize = size;
            return this;
        }

        public VideoProxyCacheServer build() {
            return new VideoProxyCacheServer(this);
        }
    }
}
