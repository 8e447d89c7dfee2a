/*
 * Keeps cache entries as plain files named key.index, stages every write in a key.index.tmp file,
 * and makes it visible by renaming on commit; eviction is ordered by file modification time and
 * uses no in-memory journal. open checks the bounds and removes leftover temp files. get and
 * getFile treat an entry as present only when all valueCount clean files exist, and they touch
 * those files so a read counts as recent use. edit reserves the key in the editing set, and the
 * Editor's commit or abort releases it. commit and flush both call trimToSize, and the cache's
 * read, edit and flush methods and the Editor's commit all lock the cache instance.
 */
package com.vivo.mobilead.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A size-bounded disk cache of entries, each made of valueCount files ("key.0", "key.1", ...) in one directory.
 * Edits are written to temporary files and become visible on commit; when the cache grows past maxSize the
 * least recently used entries are removed. Keys must be file-name safe (callers hash urls).
 */
public final class DiskLruCache implements Closeable {
    /**
     * Suffix for an uncommitted write: such files are deleted by open, left out of trimToSize's
     * size count, and renamed away on commit.
     */
    private static final String TMP = ".tmp";
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Keys with an Editor still open; a key stays here until that Editor commits or aborts, so a
     * second edit of the same key gets null in the meantime.
     */
    private final Set<String> editing = new HashSet<>();
    /**
     * Set by close; get, getFile, edit and flush check it and then throw IllegalStateException.
     */
    private boolean closed;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        // Removing temp files from an earlier run stops a stale one from passing commit's check
        // that every value was written.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(TMP)) {
                    f.delete();
                }
            }
        }
        return new DiskLruCache(directory, appVersion, valueCount, maxSize);
    }

    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private File clean(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirty(String key, int index) {
        return new File(directory, key + "." + index + TMP);
    }

    /**
     * An entry counts only if every one of its valueCount clean files exists; with valueCount 2,
     * having key.0 but not key.1 gives false.
     */
    private boolean complete(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!clean(key, i).exists()) {
                return false;
            }
        }
        return true;
    }

    /** The entry's file for one value, or null when the entry is not in the cache. */
    public synchronized File getFile(String key, int index) {
        checkNotClosed();
        if (!complete(key)) {
            return null;
        }
        File file = clean(key, index);
        // Touching the modification time marks the entry as recently used, because trimToSize
        // evicts in lastModified order.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    /** A snapshot of the entry, or null when it is not in the cache. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        if (!complete(key)) {
            return null;
        }
        // All streams are opened and all lengths recorded before the Snapshot is built, and each
        // file's time is set to now so the whole entry looks recently used.
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        long now = System.currentTimeMillis();
        try {
            for (int i = 0; i < valueCount; i++) {
                File f = clean(key, i);
                lengths[i] = f.length();
                ins[i] = new FileInputStream(f);
                f.setLastModified(now);
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                IoUtils.closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(key, ins, lengths);
    }

    /** An editor for the entry (null if closed or if another edit of it is in progress). */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        // Set.add returns false when the key is already being edited, which is how concurrent
        // edits of one key are refused.
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    /** Trims the cache to its size bound. */
    public synchronized void flush() {
        checkNotClosed();
        trimToSize();
    }

    /**
     * Sizes only committed files; temp files are neither counted nor evicted.
     */
    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<>();
        long size = 0;
        for (File f : files) {
            if (!f.getName().endsWith(TMP)) {
                list.add(f);
                size += f.length();
            }
        }
        if (size <= maxSize) {
            return;
        }
        // Oldest modification time first, so entries that have not been read or written recently
        // are removed first.
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Example: with maxSize 100, a.0 at 60 bytes (oldest) and b.0 at 70 give a size of 130;
        // deleting a's files brings it to 70, and the loop stops before b.0. Files whose entry is
        // already gone add nothing, because exists() is false.
        for (File f : list) {
            if (size <= maxSize) {
                break;
            }
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            // Splitting at the last dot maps key.index back to its key even when the key itself
            // has dots, and every value of that key is then deleted together.
            String key = dot > 0 ? name.substring(0, dot) : name;
            for (int i = 0; i < valueCount; i++) {
                File part = clean(key, i);
                if (part.exists()) {
                    size -= part.length();
                    part.delete();
                }
            }
        }
    }

    @Override
    public synchronized void close() {
        // Only sets the flag; open Snapshots and Editors are not touched, and their streams remain
        // the caller's to close.
        closed = true;
    }

    /** Read access to one entry's values. */
    public final class Snapshot implements Closeable {
        private final String key;
        private final InputStream[] ins;
        private final long[] lengths;

        private Snapshot(String key, InputStream[] ins, long[] lengths) {
            this.key = key;
            this.ins = ins;
            this.lengths = lengths;
        }

        /**
         * These streams belong to the snapshot and must be read before close, which closes all of
         * them.
         */
        public InputStream getInputStream(int index) {
            return ins[index];
        }

        /**
         * The length measured when the snapshot was taken, not read again.
         */
        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                IoUtils.closeQuietly(in);
            }
        }
    }

    /** Write access to one entry; nothing is visible until commit. */
    public final class Editor {
        private final String key;
        /**
         * Set by the first commit or abort, so any later call to either does nothing.
         */
        private boolean done;

        private Editor(String key) {
            this.key = key;
        }

        /**
         * Each call opens a new stream on that index's temp file and truncates whatever an earlier
         * call for the same index wrote.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index);
            }
            return new FileOutputStream(dirty(key, index));
        }

        /**
         * The key leaves editing before validation, so even a failed commit leaves the key free
         * for a new edit.
         */
        public void commit() throws IOException {
            if (done) {
                return;
            }
            done = true;
            synchronized (DiskLruCache.this) {
                editing.remove(key);
                // Every value must be written before any clean file is replaced; if one is
                // missing, all temp files are removed and the old entry stays as it was.
                for (int i = 0; i < valueCount; i++) {
                    File d = dirty(key, i);
                    if (!d.exists()) {
                        abortFiles();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                }
                for (int i = 0; i < valueCount; i++) {
                    File c = clean(key, i);
                    // Deleting the old value first lets renameTo succeed where it will not replace
                    // an existing file.
                    c.delete();
                    if (!dirty(key, i).renameTo(c)) {
                        throw new IOException("cannot commit " + key);
                    }
                }
                // Trimming after each commit keeps the directory within maxSize without a separate
                // flush.
                trimToSize();
            }
        }

        /**
         * Temp files are deleted outside the lock, and the key is then released under it.
         */
        public void abort() {
            if (!done) {
                done = true;
                abortFiles();
                synchronized (DiskLruCache.this) {
                    editing.remove(key);
                }
            }
        }

        private void abortFiles() {
            for (int i = 0; i < valueCount; i++) {
                dirty(key, i).delete();
            }
        }
    }
}
