/*
 * Keeps the cache directories under a configured size by deleting expired files, oldest first.
 * cleanCache runs either directly or on the background executor through scheduleClean. It sums the
 * backup, main and storage directories, compares the total with the limit from getMaxCacheSize,
 * and passes the excess to trimFiles. trimFiles walks the directories with a filter that accepts
 * only entries older than the expiry window, and deleteFileTree removes them recursively while
 * counting freed bytes. Limits and expiry are reread from GDTADManager's settings on every call.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import strings.encoded.text.codec.impl.StringDecoder;
import strings.encoded.text.codec.impl.StringDecoder2;

public class CacheCleaner {
    private static final String tag = StringDecoder2.decode(new byte[0], 124);

    public static String getTag() {
        return tag;
    }

    // 按修改时间从旧到新删除文件，直到释放的字节数达到toRelease
    public long deleteFileTree(File file, final long toRelease, FileFilter filterFile, Comparator<File> comparator) {
        // Only regular files add to the count; deleted directories add nothing. An empty directory
        // is deleted outright, while a non-empty one is deleted only once all its children are
        // gone.
        long released = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                if (file.listFiles().length == 0) {
                    Logger.log(tag, StringDecoder2.decode(new byte[0], 219) + file.getAbsolutePath());
                } else {
                    File[] items = file.listFiles(filterFile);
                    if (items == null) {
                        return 0;
                    }
                    Arrays.sort(items, comparator);
                    for (File f : items) {
                        // Each child is given only the bytes still missing, and children after the
                        // target is met are skipped. Because of the earlier sort, the oldest
                        // entries go first, and a single large file can push the total past
                        // toRelease.
                        released = released < toRelease ? released + deleteFileTree(f, toRelease - released, filterFile, comparator) : released;
                    }
                    // Listing again without the filter catches children that were filtered out or
                    // failed to delete, and those keep the directory in place.
                    if (file.listFiles().length != 0) {
                        return released;
                    }
                    Logger.log(tag, StringDecoder.decode(new byte[0], 221) + file.getAbsolutePath());
                }
                file.delete();
            } else if (file.isFile()) {
                try {
                    long length = file.length();
                    // A failed delete skips the return here and falls through to return 0 for this
                    // file.
                    if (file.delete()) {
                        Logger.log(tag, StringDecoder2.decode(new byte[0], 198) + file.getAbsolutePath());
                        return length;
                    }
                } catch (Exception e) {
                    Logger.logError(tag, StringDecoder.decode(new byte[0], 53) + file.getAbsolutePath(), e);
                }
            }
        }
        return released;
    }

    public long getTotalSize(List<File> dirs) {
        if (dirs == null || dirs.isEmpty()) {
            return 0;
        }
        long total = 0;
        for (File dir : dirs) {
            total += CacheFileUtil.getDirSize(dir);
        }
        return total;
    }

    /**
     * Unexpired files survive even when the size target is not reached, because the filter rejects
     * anything modified within the expiry window.
     */
    public void trimFiles(List<File> dirs, long toRelease) {
        if (dirs != null && !dirs.isEmpty() && toRelease > 0) {
            Logger.log(tag, StringDecoder2.decode(new byte[0], 152) + FileSizeFormatter.formatMegabytes(toRelease));
            final long expireTime = getExpireTime();
            final int expireHours = getExpireHours();
            Comparator<File> sort = getModifiedComparator();
            long released = 0;
            FileFilter expFilter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.lastModified() < expireTime) {
                        return true;
                    }
                    Logger.log(CacheCleaner.getTag(), StringDecoder2.decode(new byte[0], 28) + expireHours + StringDecoder.decode(new byte[0], 135) + pathname.getAbsolutePath());
                    return false;
                }
            };
            for (File dir : dirs) {
                // Directories are trimmed in list order (backup, main, then storage), and later
                // ones are left alone once enough has been released.
                if (released < toRelease) {
                    released += deleteFileTree(dir, toRelease - released, expFilter, sort);
                }
            }
            Logger.logFormat(tag, StringDecoder2.decode(new byte[0], 191), new Object[]{FileSizeFormatter.formatMegabytes(released)});
        }
    }

    // 已用大小达到上限时返回true
    public boolean isEnoughSpace(long availableSpace, long usedSpace) {
        // cleanCache passes the current total as availableSpace and the limit as usedSpace, so
        // this returns true when the limit is positive and the total has reached it; a limit of 0
        // or less disables trimming.
        if (usedSpace > 0) {
            return availableSpace < usedSpace ? false : true;
        } else {
            Logger.logFormat(tag, StringDecoder2.decode(new byte[0], 61), new Object[]{Long.valueOf(usedSpace)});
            return false;
        }
    }

    public void scheduleClean() {
        ExecutorPool.BACKGROUND_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                CacheCleaner.this.cleanCache();
            }
        });
    }

    public List<File> getCacheDirs() {
        List<File> cacheDirs = new ArrayList<>();
        cacheDirs.add(CacheFileUtil.getBackupCacheDir());
        cacheDirs.add(CacheFileUtil.getMainCacheDir());
        cacheDirs.add(CacheFileUtil.getStorageDir());
        return cacheDirs;
    }

    public long getTotalCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    public int getExpireHours() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 58), 72);
    }

    public Comparator<File> getModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long i1 = f1.lastModified();
                long i2 = f2.lastModified();
                return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
            }
        };
    }

    public long getExpireTime() {
        // Example: the default of 72 hours puts the cutoff 259,200,000 ms before now.
        return System.currentTimeMillis() - ((long) ((getExpireHours() * 60) * 60)) * 1000;
    }

    public long getMaxCacheSize() {
        // The setting is in megabytes, so the default 500 becomes 524,288,000 bytes.
        return ((long) GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[0], 189), 500)) * 1024 * 1024;
    }

    public void cleanCache() {
        Logger.log(tag, StringDecoder2.decode(new byte[0], 116));
        try {
            List<File> dirs = getCacheDirs();
            long total = getTotalSize(dirs);
            long remain = getMaxCacheSize();
            if (isEnoughSpace(total, remain)) {
                // When the total equals the limit, the excess is 0 and trimFiles does nothing.
                trimFiles(dirs, total - remain);
            } else {
                Logger.logFormat(tag, StringDecoder2.decode(new byte[0], 43), new Object[]{FileSizeFormatter.formatMegabytes(total), FileSizeFormatter.formatMegabytes(remain)});
            }
        } catch (Exception e) {
            // Exceptions from sizing or deletion are logged here and not rethrown, so a scheduled
            // run never passes them to the executor.
            Logger.logError(tag, StringDecoder.decode(new byte[0], 22), e);
        }
    }
}
