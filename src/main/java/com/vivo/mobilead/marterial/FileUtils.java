/*
 * Extracts zip archives into a directory and deletes file trees. unzipAllThemes streams each entry
 * to a path under the target directory. It creates missing directories outermost first through
 * mkdirs and replaces existing files. Deletion is recursive, children before parents. removeFile
 * runs it on a background executor while holding the class lock, so removals from different calls
 * do not overlap. Failures are logged and reported as false or ignored rather than thrown, and
 * streams are closed in every path.
 */
package com.vivo.mobilead.marterial;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.ByteArrayStringDecoder;

public class FileUtils {
    private static final String TAG = null;

    /**
     * Swallows every Throwable from close, so cleanup never masks the caller's own result or
     * exception.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Creates missing parent directories first, because File.createNewFile fails when the parent
     * is absent; it returns false if the file already exists.
     */
    private static boolean createNewFile(File file) throws IOException {
        boolean createNewFile;
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            mkdirs(parentFile);
        }
        try {
            createNewFile = file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
        return createNewFile;
    }

    /**
     * Depth-first so each directory is emptied before its own delete, which fails on a non-empty
     * directory. Delete results are ignored, so anything that cannot be removed is left in place
     * without notice.
     */
    public static void deleteDirAndAllFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    deleteDirAndAllFiles(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Walks up to the nearest existing ancestor, then creates directories back down. For a/b/c
     * with only a present, it pushes c and then b, and pops b and then c. Returns true when
     * nothing was missing, and false on the first mkdir that fails or on any exception.
     */
    private static boolean mkdirs(File file) {
        try {
            Stack stack = new Stack();
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }
            // create from the outermost missing directory inwards, stopping at the first failure
            boolean created = true;
            while (stack.size() > 0 && created) {
                created = ((File) stack.pop()).mkdir();
            }
            return created;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Returns at once; the deletion happens later on the common executor. A null or empty path is
     * ignored.
     */
    public static void removeFile(final String path) {
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            FileUtils.deleteDirAndAllFiles(new File(path));
                        }
                    }
                } catch (Throwable th) {
                    VADLog.e(StringDecoder.decode(new byte[] {}, 132), th.getMessage());
                }
            }
        });
    }

    public static boolean unzipAllThemes(String path, InputStream inputStream) {
        File file = new File(path);
        OutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            if (!file.exists()) {
                mkdirs(file);
            }
            // Entry names are appended directly to this base path, so every entry lands under the
            // target directory.
            String basePath = file.getAbsolutePath() + ByteArrayStringDecoder.decode(new byte[] {}, 242);
            // The ZipInputStream constructor taking a Charset exists on Android only from API 24;
            // older releases fall back to the default constructor, which decodes entry names as
            // UTF-8.
            if (Build.VERSION.SDK_INT >= 24) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(ByteArrayStringDecoder.decode(new byte[] {}, 119)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            // Only the first 4096 bytes of this buffer are used per read.
            byte[] buffer = new byte[20480];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    // A null entry means the archive is exhausted, which is the only way this
                    // method returns true.
                    return true;
                }
                File entryFile = new File(basePath + nextEntry.getName());
                // entries whose name contains this marker are rejected and abort the extraction
                if (nextEntry.getName().contains(ByteArrayStringDecoder.decode(new byte[] {}, 16))) {
                    return false;
                } else if (nextEntry.isDirectory()) {
                    // Files do not depend on a directory entry coming first, because createNewFile
                    // makes any missing parents itself.
                    mkdirs(entryFile);
                } else {
                    try {
                        // Removes an older copy so the new file starts empty; any failure here is
                        // ignored, and the output stream below truncates the file anyway.
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                    } catch (Exception unused) {
                    }
                    createNewFile(entryFile);
                    outputStream = new FileOutputStream(entryFile);
                    while (true) {
                        // A zero-byte read is retried once; a second zero is treated as a broken
                        // stream, while -1 marks the end of this entry.
                        int read = zipInputStream.read(buffer, 0, 4096);
                        if (read == 0) {
                            read = zipInputStream.read(buffer, 0, 4096);
                        }
                        if (read < 0) {
                            break;
                        } else if (read == 0) {
                            // Closed before throwing; the outer catch then logs and returns false,
                            // and entries already extracted stay on disk.
                            close(outputStream);
                            throw new IOException(ByteArrayStringDecoder.decode(new byte[] {}, 219));
                        } else {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                    // The variable still refers to this closed stream, so the finally block
                    // flushes and closes it again with errors ignored.
                    close(outputStream);
                }
            }
        } catch (Exception e) {
            // Any failure, whether I/O, directory creation or stream error, ends extraction with
            // false after logging the message.
            VADLog.e(StringDecoder.decode(new byte[] {}, 103), e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception unused) {
                }
                close(outputStream);
            }
            if (zipInputStream != null) {
                close(zipInputStream);
            }
        }
    }
}
