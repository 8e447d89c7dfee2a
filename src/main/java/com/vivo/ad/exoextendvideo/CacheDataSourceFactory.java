/*
 * Supplies data sources that read media through one shared on-disk cache. Cached spans are served
 * from disk, and the rest is fetched through the default upstream factory and written back by a
 * CacheDataSink. The cache is created on the first createDataSource call and kept in a static
 * field, so every instance shares it and its folder is fixed from then on. getCache uses external
 * storage only when storage access and the privacy setting both allow it; otherwise it uses the
 * app cache directory.
 */
package com.vivo.ad.exoextendvideo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.PrivacyHelper;

import java.io.File;

import textcodec.support.support.decoder.decoder.StringDecoder;
import textcodec.support.support.decoder.decoder.ByteArrayStringDecoder;

/**
 * 创建带缓存的加载数据来源
 */
public class CacheDataSourceFactory implements DataSource.Factory {

    /**
     * 3 × 1024 × 1024 = 3,145,728 bytes. The sink starts a new cache file once the current one
     * reaches this size.
     */
    private static final long MAX_FILE_SIZE = 3 * 1024 * 1024;//单个文件的最大缓存3M
    /**
     * 300 × 1024 × 1024 = 314,572,800 bytes. Past this total, the least-recently-used evictor
     * removes older content.
     */
    private static final long MAX_COMMON_CACHE_SIZE = 300 * 1024 * 1024;//最大缓存到外置sd卡上，300M
    private static final long MAX_SELF_CACHE_SIZE = 100 * 1024 * 1024;//最大缓存到内置sd卡上，100M
    private static final String FILE_NAME = null;//保存的文件夹

    private static SimpleCache simpleCache;//同一文件夹只开一个缓存，各次加载共用

    private final Context context;
    private final DefaultDataSourceFactory defaultDatasourceFactory;


    private static final String DEFAULT_UA = null;


    public CacheDataSourceFactory(Context context) {
        super();

        this.context = context;
        // The same bandwidth meter goes to both the default factory and its HTTP factory, so
        // network reads report to a single meter.
        String userAgent = Util.getUserAgent(context, StringDecoder.decode(new byte[]{}, 68));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        this.defaultDatasourceFactory = new DefaultDataSourceFactory(context,
                bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }


    private SimpleCache getCache() {

        int sdkVersion = Build.VERSION.SDK_INT;
        // Because && binds tighter than ||, this means: below Android 6.0 access is assumed, and
        // otherwise both runtime permissions must be granted.
        boolean canSubsystemAccess = sdkVersion < Build.VERSION_CODES.M
                || context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 49)) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(ByteArrayStringDecoder.decode(new byte[]{}, 129)) == PackageManager.PERMISSION_GRANTED;

        //android 11后读取外置存储卡文件夹需要有MANAGE_EXTERNAL_STORAGE权限
        if (sdkVersion >= Build.VERSION_CODES.R) {
            // On Android 11 and later, the permission result is replaced rather than combined, so
            // only all-files access decides.
            canSubsystemAccess = Environment.isExternalStorageManager();
        }
        // External storage is used only if the privacy helper also allows external writes.
        boolean useExternal = canSubsystemAccess && PrivacyHelper.from().isVivoServerCanUseWriteExternal();
        File mediaCacheDirectory = null;
        LeastRecentlyUsedCacheEvictor cacheEvictor = null;
        try {
            if (useExternal) {
                //有权限，就是用外置sd卡缓存
                mediaCacheDirectory = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(new byte[]{}, 52));
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_COMMON_CACHE_SIZE);
            } else {
                mediaCacheDirectory = new File(context.getCacheDir(), ByteArrayStringDecoder.decode(new byte[]{}, 229));
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_SELF_CACHE_SIZE);
            }
        } catch (Exception e) {
            // If choosing the location throws, the cache falls back to a folder under the app
            // cache directory with the 100MB limit.
            mediaCacheDirectory = new File(context.getCacheDir(), ByteArrayStringDecoder.decode(new byte[]{}, 20));
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(MAX_SELF_CACHE_SIZE);
        }


        SimpleCache cache = new SimpleCache(mediaCacheDirectory, cacheEvictor);
        return cache;
    }


    @Override
    public DataSource createDataSource() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // calls build only one SimpleCache.
        synchronized (CacheDataSourceFactory.class) {
            if (simpleCache == null) {
                simpleCache = getCache();
            }
        }
        // flags: block on cache | ignore cache on error
        return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(simpleCache, MAX_FILE_SIZE),
                3, null);
    }


}
