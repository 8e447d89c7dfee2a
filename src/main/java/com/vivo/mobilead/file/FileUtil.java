/*
 * Extracts a zip stream into a directory and deletes file trees, either directly or on a
 * background pool. unzip walks the entries one by one, creating directories through makeDirs and
 * each output file through createFile, which also calls makeDirs for missing parents.
 * deleteInBackground hands a path to a pooled task that calls deleteRecursively while holding the
 * class lock, so background deletions run one at a time.
 */
package com.vivo.mobilead.file;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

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

import encodedstrings.runtime.core.decoder.support.StringDecoder;
import encodedstrings.runtime.core.decoder.support.StringDecoder2;

public class FileUtil {

    /**
     * Returns true only when every entry is written; any exception, including the one raised for a
     * stalled read, is logged and becomes false. Entries written before a failure stay on disk.
     */
    public static boolean unzip(String unzipDirName, InputStream is) {
        ZipInputStream zipInputStream = null;
        OutputStream outputStream = null;
        File unzipDirFile = new File(unzipDirName);
        try {
            if (!unzipDirFile.exists()) {
                makeDirs(unzipDirFile);
            }
            // Each entry's target path is this prefix followed by the entry's raw name.
            String unzipDirFilePath = unzipDirFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 215);

            // The ZipInputStream constructor that takes a Charset exists only from API level 24;
            // older devices use the default decoding of entry names.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 211));
                zipInputStream = new ZipInputStream(is, charset);
            } else {
                zipInputStream = new ZipInputStream(is);
            }

            byte[] buffer = new byte[20480];
            ZipEntry zipEntry;
            int count = 0;
            String unzipFilePath;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                unzipFilePath = unzipDirFilePath + zipEntry.getName();
                File file = new File(unzipFilePath);
                // An entry whose name contains this decoded substring ends the whole extraction
                // with false, without removing earlier entries.
                if (zipEntry.getName().contains(StringDecoder.decode(new byte[]{}, 124))) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    makeDirs(file);
                    continue;
                }

                // An existing file is deleted first, and a failed delete is ignored.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                createFile(file);

                outputStream = new FileOutputStream(file);
                while (true) {
                    // Reads at most 4096 bytes per call. A zero-byte read is retried once; a
                    // second zero is treated as a stall and throws an IOException, which the outer
                    // catch turns into false.
                    count = zipInputStream.read(buffer, 0, 4096);
                    // 读到 0 字节时重试一次
                    if (count == 0) {
                        count = zipInputStream.read(buffer, 0, 4096);
                    }
                    if (count < 0) {
                        break;
                    }
                    if (count == 0) {
                        closeQuietly(outputStream);
                        throw new IOException(StringDecoder.decode(new byte[]{}, 211));
                    }

                    outputStream.write(buffer, 0, count);
                }
                // The variable still points at this closed stream, so the finally block flushes
                // and closes it again.
                closeQuietly(outputStream);
            }
            return true;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 26), e.getMessage());
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                closeQuietly(outputStream);
            }
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Children are deleted before their parent because File.delete cannot remove a non-empty
     * directory. Delete results are ignored, so a partial failure is silent.
     */
    public static void deleteRecursively(File mFile) {
        if (mFile != null && mFile.exists()) {
            if (mFile.isDirectory()) {
                File[] childFile = mFile.listFiles();
                if (childFile != null && childFile.length > 0) {
                    File[] files = childFile;
                    int length = childFile.length;

                    for (int i = 0; i < length; ++i) {
                        File sFile = files[i];
                        deleteRecursively(sFile);
                    }
                }
            }

            mFile.delete();
        }
    }

    /**
     * Pushes each missing ancestor onto a stack until an existing one is reached, then pops them
     * so directories are created outermost first; for a/b/c with only a present, b is made before
     * c. After one mkdir fails, the short-circuit skips the remaining mkdir calls and false is
     * returned.
     */
    private static boolean makeDirs(File dir) {
        try {
            Stack stack = new Stack();
            File file = dir;
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }
            boolean success = true;
            while (stack.size() > 0) {
                File current = (File) stack.pop();
                if (!success || !current.mkdir()) {
                    success = false;
                }
            }
            return success;
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns at once and the deletion runs later on the large pool; a null or empty path does
     * nothing, and errors are only logged.
     */
    public static void deleteInBackground(final String path) {
        ThreadHelper.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtil.class) {
                            File file = new File(path);
                            FileUtil.deleteRecursively(file);
                        }
                    }
                } catch (Throwable throwable) {
                    String message = throwable.getMessage();
                    Logger.error(StringDecoder.decode(new byte[]{}, 112), message);
                }

            }
        });
    }

    /**
     * The result of makeDirs is ignored, so a missing parent shows up as an IOException from
     * createNewFile. Returns false when the file already exists.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            makeDirs(parent);
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
