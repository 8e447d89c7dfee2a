/*
 * Stores downloaded ad material on disk and reads it back. Three DiskLruCache stores (main, sub,
 * third) each keep one stream per key. A fourth directory holds unzipped content, and an in-memory
 * LruCache maps entry names to their paths. Every public lookup or write first turns the URL into
 * a key with hashKey, so reads, writes and existence checks agree on the same name. initCaches
 * must run before anything else, because it alone assigns the four cache fields. Readers open a
 * main-cache snapshot, decode or copy stream 0, and close both stream and snapshot in finally
 * blocks.
 */
package com.vivo.mobilead.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder2;

public class ResourceCache {

    private DiskLruCache mainCache;// 主要素材缓存
    private DiskLruCache subCache;// 二级子素材缓存
    private DiskLruCache thirdCache;// 三级素材缓存
    private LruCache<String, String> memoryCache;// 内存缓存，记录缓存路径，用于获取缓存路径
    /**
     * Root of the fourth cache, the folder of unzipped entries. Only openCache with index 4
     * assigns it, so getCachedPath and putToDiskCache depend on initCaches having run.
     */
    private File cacheDir;
    /**
     * Single tag passed to Logger by every message in this class, and exposed to other code
     * through getTag.
     */
    private static final String logTag = StringDecoder2.timer(new byte[]{}, 202);

    public static String getTag() {
        return logTag;
    }

    /**
     * Private so that the only instance is the one built by SingletonHolder.
     */
    private ResourceCache() {
    }

    public static ResourceCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * The JVM initializes this field once, when SingletonHolder is first used, so getInstance
         * needs no locking.
         */
        private static final ResourceCache instance = new ResourceCache();
        public static ResourceCache getInstance() {
            return instance;
        }
    }

    /**
     * Opens all four stores in order. The main store gets 20971520 bytes (20 × 1024 × 1024) and
     * the sub and third stores get 10485760 bytes (10 MiB) each. A value count of 1 means each key
     * holds exactly one stream at index 0, which is why every reader calls getInputStream(0).
     */
    public void initCaches(Context context) {
        int appVersion = 1;
        int valueCount = 1;
        long maxSize = 20971520;// 20M
        openCache(1, context, StringDecoder2.timer(new byte[]{}, 106), appVersion, valueCount, maxSize);
        long subCacheMaxSize = 10485760;
        openCache(2, context, StringDecoder2.timer(new byte[]{}, 143), appVersion, valueCount, subCacheMaxSize);
        long threeMaxSize = 10485760;
        openCache(3, context, StringDecoder.client(new byte[]{}, 91), appVersion, valueCount, threeMaxSize);

        // This limit goes to the LruCache rather than a DiskLruCache. The anonymous subclass does
        // not override sizeOf, so each entry weighs 1 and the cache keeps at most 50 paths before
        // evicting.
        long fileCacheSize = 50;
        openCache(4, context, StringDecoder2.timer(new byte[]{}, 144), appVersion, valueCount, fileCacheSize);
    }

    /**
     * Builds the directory by concatenating the cache dir path with pageName, with no separator
     * added, so pageName must supply its own. mkdir creates only the last path segment. If the
     * folder still does not exist, nothing is opened and the matching field stays null. Readers
     * and writers treat a null field as a miss and return null, 1 or false.
     */
    private void openCache(int index, Context context, String pageName, int appVersion, int valueCount, long maxSize) {
        String cacheDirPath = context.getCacheDir().getAbsolutePath() + pageName;
        File cacheDirFile = new File(cacheDirPath);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
        if (cacheDirFile.exists()) {
            try {
                if (index == 1) {
                    mainCache = DiskLruCache.open(cacheDirFile, appVersion, valueCount, maxSize);
                } else if (index == 2) {
                    subCache = DiskLruCache.open(cacheDirFile, appVersion, valueCount, maxSize);
                } else if (index == 3) {
                    thirdCache = DiskLruCache.open(cacheDirFile, appVersion, valueCount, maxSize);
                } else if (index == 4) {
                    cacheDir = cacheDirFile;
                    // Removal callback of the path cache. It logs every removal but deletes the
                    // file only when evicted is true. A replacing put under the same key passes
                    // the same path as oldValue, so deleting on replacement would destroy the
                    // entry that was just stored.
                    memoryCache = new LruCache<String, String>((int)maxSize) {
                        @Override public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            Logger.log(logTag, key + StringDecoder.client(new byte[]{}, 203) + oldValue + StringDecoder.client(new byte[]{}, 134) + newValue);
                            if (evicted) {
                                // 缓存去除回调中进行文件删除
                                FileUtil.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Rebuilds the name-to-path map from files already in the folder. File names
                    // were written as hashKey output by putToDiskCache, so existing entries are
                    // found again after a restart.
                    File[] resourceFiles = cacheDirFile.listFiles();
                    for(File file : resourceFiles) {
                        memoryCache.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 177) + e.getMessage());
            } catch (Exception e) {
                Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 94) + e.getMessage());
            }
        }
    }

    /**
     * Checks the in-memory map first, then falls back to the folder named by the hash. A folder
     * found on disk is re-registered in the map before its path is returned. A miss returns an
     * empty string, never null.
     */
    public String getCachedPath(String url) {
        String tempKey = hashKey(url);

        String cachedPath = memoryCache.get(tempKey);
        if (!TextUtils.isEmpty(cachedPath)) {
            return cachedPath;
        }
        String filePath = cacheDir.getAbsolutePath() + File.separator + tempKey;
        File file = new File(filePath);
        if (file.exists()) {
            String path = file.getAbsolutePath();
            memoryCache.put(tempKey, path);
            return path;
        }
        return "";
    }

    /**
     * 获取文件
     * @param url key
     * @return 文件 File
     */
    public File getFile(String url) {
        DiskLruCache.Snapshot snapShot = null;
        try {
            String tempKey = hashKey(url);
            // Looks up value index 0 of the hashed key in the main store. Any exception, including
            // one from an uninitialized store, is logged and ends in the null return below.
            return mainCache.getFile(tempKey, 0);
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 247) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(snapShot);
        }
        return null;
    }

    /**
     * 获取图片宽高
     * @param url key
     * @return 文件 宽高
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 59));
            return null;
        }
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        try {
            String tempKey = hashKey(url);
            snapShot = mainCache.get(tempKey);
            if (snapShot != null) {
                is = snapShot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeStream returns null and fills only the out
                // fields, so the returned array comes from options, not from a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                return new int[] {options.outWidth, options.outHeight};
            }
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 100) + e.getMessage());

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder.client(new byte[]{}, 78) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 193) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * 获取图片inSampleSize
     * @param url key
     * @return inSampleSize
     */
    public int getSampleSize(String url, float w, float h) {
        if (TextUtils.isEmpty(url) || (w == 0 && h == 0)) {
            return 1;
        }
        if (mainCache == null) {
            Logger.log(ResourceCache.logTag, StringDecoder.client(new byte[]{}, 108));
            return 1;
        }
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        try {
            String tempKey = hashKey(url);
            snapShot = mainCache.get(tempKey);
            if (snapShot != null) {
                is = snapShot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                //先获取原始大小
                int width = options.outWidth;
                int height = options.outHeight;
                //按目标宽高计算采样率
                int inSampleSize = Math.min(w == 0 ? 1 : (int) Math.floor(width / w),
                                            h == 0 ? 1 : (int) Math.floor(height / h));
                if (inSampleSize > 1) {
                    return inSampleSize;
                }
            }
        } catch (Exception e) {
            Logger.log(ResourceCache.logTag, StringDecoder.client(new byte[]{}, 250) + e.getMessage());

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.log(ResourceCache.logTag, StringDecoder.client(new byte[]{}, 238) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    Logger.log(ResourceCache.logTag, StringDecoder.client(new byte[]{}, 205) + e.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * 获取字节数组
     * @param url key
     * @return 获取的字节数组
     */
    public byte[] readBytes(String url) {
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            String tempKey = hashKey(url);
            snapShot = mainCache.get(tempKey);
            is = snapShot.getInputStream(0);
            if (is != null) {
                baos = new ByteArrayOutputStream();
                int lent = (int) snapShot.getLength(0);// 获取资源的字节数
                // The buffer has at least one byte. A read into a zero-length array returns 0
                // rather than -1, so an empty entry would otherwise never end the loop.
                byte[] tmp = new byte[Math.max(lent, 1)];// 临时存储单次读取的字节数
                int index;// 单次读取字节数
                is.mark(lent);// 在可读限制内记录mark
                while ((index = is.read(tmp, 0, tmp.length)) != -1) {
                    baos.write(tmp, 0, index);
                }
                baos.flush();
                return baos.toByteArray();
            }
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 75) + e.getMessage());
        } finally {

            DiskLruCache.closeSnapshot(snapShot);

            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder.client(new byte[]{}, 199) + e.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 42) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * 获取图片bitmap
     * @param url key
     * @return bitmap
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 213));
            return null;
        }
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            String tempKey = hashKey(url);
            snapShot = mainCache.get(tempKey);
            if (snapShot != null) {
                is = snapShot.getInputStream(0);

                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 37) + e.getMessage());

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder.client(new byte[]{}, 67) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder.client(new byte[]{}, 81) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 对bitmap进行压缩
     * @param url key
     * @param insampleSize 压缩 数值仅是2^n 如果insampleSize非此类数值则向下匹配
     * @return bitmap
     */
    public Bitmap decodeBitmap(String url, int insampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 253));
            return null;
        }
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            String tempKey = hashKey(url);
            snapShot = mainCache.get(tempKey);
            if (snapShot != null) {
                if (insampleSize > 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = insampleSize;
                    is = snapShot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                } else {
                    is = snapShot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 150) + e.getMessage());

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder.client(new byte[]{}, 9) + e.getMessage());
                }
            }
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 40) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 文本hash
     *
     * @param key 唯一key
     * @return hash
     */
    private String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String tempKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoder.client(new byte[]{}, 148));
            mDigest.update(key.getBytes());
            tempKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            tempKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            tempKey = String.valueOf(key.hashCode());
        }
        return tempKey;
    }

    /**
     * 写入三级素材缓存，缓存key是url的hash
     *
     * @param url         key
     * @param inputStream 需要写入的流
     * @return 缓存是否成功
     */
    public boolean putToThirdCache(String url, InputStream inputStream) {
        // Each put method hands its own store to writeStream. A store that failed to open is null,
        // and the write then returns false.
        return writeStream(thirdCache, url, inputStream);
    }
    public boolean putToMainCache(String url, InputStream inputStream) {
        return writeStream(mainCache, url, inputStream);
    }
    public boolean putToSubCache(String url, InputStream inputStream) {
        return writeStream(subCache, url, inputStream);
    }
    public boolean containsInMainCache(String url) {
        return hasEntry(mainCache, url);
    }

    /**
     * 解压文件到本地
     *
     * @param url         key
     * @param inputStream zip
     * @return 缓存是否成功
     */
    public boolean putToDiskCache(String url, InputStream inputStream) {
        boolean ret;
        try {
            String tempKey = hashKey(url);

            String cachedPath = memoryCache.get(tempKey);
            if (!TextUtils.isEmpty(cachedPath)) {
                return true;
            }

            String destField = cacheDir.getAbsolutePath() + File.separator + tempKey;
            ret = FileUtil.unzip(destField, inputStream);

            if (ret) {
                memoryCache.put(tempKey, destField);
            }
            return ret;
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 素材缓存统一调用
     *
     * @param url         key
     * @param inputStream 需要写入的流
     * @return 缓存是否成功
     */
    public boolean writeStream(DiskLruCache cache, String url, InputStream inputStream) {
        if (cache == null) {
            Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 167));
            return false;
        }
        String tempKey = hashKey(url);
        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        boolean ret = false;
        try {
            editor = cache.edit(tempKey);
            if (editor != null) {
                os = editor.newOutputStream(0);
                bos = new BufferedOutputStream(os, 8 * 1024);
                bis = new BufferedInputStream(inputStream, 8 * 1024);
                int count;
                while ((count = bis.read()) != -1) {
                    bos.write(count);
                }
                bos.flush();
                editor.commit();
                ret = true;
            }
            // Flushes the store's journal after either outcome, so the commit or the skipped edit
            // is recorded before the method returns.
            cache.flush();
        } catch (IOException e) {
            Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 158) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 206) + e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 140) + e.getMessage());
        } finally {
            try {
                // Both buffered wrappers are closed here on every path, including the one that
                // wraps the caller's stream.
                IoUtils.closeQuietly(bos);
                IoUtils.closeQuietly(bis);
            } catch (Exception e) {
                Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 2) + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * 获取缓存资源
     *
     * @param url     key
     * @param context
     * @return 缓存路径
     */
    public String getSubCachePath(Context context, String url) {
        if (containsInSubCache(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() +
                        StringDecoder.client(new byte[]{}, 234) +
                        StringDecoder.client(new byte[]{}, 84) +
                        hashKey(url) +
                        StringDecoder.client(new byte[]{}, 230);
            } catch (Exception e) {
                Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 242) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * 获取三级缓存的路径
     */
    public String getThirdCachePath(Context context, String url) {
        if (containsInThirdCache(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() +
                        StringDecoder.client(new byte[]{}, 35) +
                        StringDecoder.client(new byte[]{}, 20) +
                        hashKey(url) +
                        StringDecoder2.timer(new byte[]{}, 74);
            } catch (Exception e) {
                Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 69) + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * 检测资源缓存是否命中
     *
     * @return 是否命中
     */
    public boolean containsInSubCache(String url) {
        return hasEntry(subCache, url);
    }

    public boolean containsInThirdCache(String url) {
        return hasEntry(thirdCache, url);
    }

    /**
     * Tests presence by opening a snapshot and closing it straight away. It returns false for an
     * empty URL, a null store, an empty hash, a miss or any exception. Only a non-null snapshot
     * gives true.
     */
    public boolean hasEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 138));
            return false;
        }
        DiskLruCache.Snapshot snapShot = null;
        try {
            String tempKey = hashKey(url);
            if (TextUtils.isEmpty(tempKey)) {
                return false;
            }
            snapShot = cache.get(tempKey);
            if (snapShot != null) {
                return true;
            }
        } catch (IOException e) {
            Logger.log(logTag, StringDecoder2.timer(new byte[]{}, 8) + e.getMessage());
        } catch (Exception e) {
            Logger.log(logTag, StringDecoder.client(new byte[]{}, 61) + e.getMessage());
        } finally {
            if (snapShot != null) {
                try {
                    snapShot.close();
                } catch (Exception e) {
                    Logger.log(logTag, StringDecoder.client(new byte[]{}, 211) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * 过滤出缓存中没有的文件链接
     *
     * @param urlList 下载文件地址列表
     * @return 未缓存的链接列表
     */
    public ArrayList<String> filterUncached(ArrayList<String> urlList) {
        ArrayList<String> unCachedUrl = null;
        if (urlList != null && !urlList.isEmpty()) {
            unCachedUrl = new ArrayList<>();
            for (String url : urlList) {
                if (!containsInMainCache(url)) {
                    unCachedUrl.add(url);
                }
            }
        }
        return unCachedUrl;
    }

    /**
     * When the URL is empty or the main store never opened, it invokes the callback immediately on
     * the calling thread with a null result. Otherwise the load runs as a LoadTask on ThreadPool,
     * and the callback fires from that task.
     */
    public void loadAsync(String url, int type, LoadCallback callback) {
        if (TextUtils.isEmpty(url) || (mainCache == null)) {
            if (callback != null) {
                callback.onResult(url, null);
            }
            return;
        }
        ThreadPool.execute(new LoadTask(url, type, callback));
    }

    /**
     * Turns the digest into lowercase hex, two characters per byte, so the result is twice the
     * digest length. A null digest gives an empty string.
     */
    private String toHex(byte[] digest) {
        String disgestStr = "";
        if (digest == null) {
            return disgestStr;
        }
        StringBuilder builder = new StringBuilder();
        String temp;
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF stops sign extension. Byte -1 becomes "ff" rather than "ffffffff",
            // and a single digit such as "a" is padded to "0a" below.
            temp = Integer.toHexString(digest[i] & 0xFF);
            if (temp.length() == 1) {
                builder.append('0');
            }
            builder.append(temp);
        }
        disgestStr = builder.toString();
        return disgestStr;
    }
}
