/*
 * Shared I/O helpers: the charset constant that LineReader requires, recursive emptying of a
 * directory, and close helpers that swallow checked exceptions.
 */
package com.vivo.mobilead.file;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import encodedstrings.runtime.core.decoder.support.StringDecoder;

public final class IoUtils {
    public static final Charset CHARSET = Charset.forName(StringDecoder.decode(new byte[]{}, 28));

    static {
        // 加载字符集，结果未使用
        Charset.forName(StringDecoder.decode(new byte[]{}, 37));
    }

    public IoUtils() {
    }

    /**
     * Empties the directory but keeps it, deleting children depth first. A null listFiles result,
     * for example when the path is not a directory, throws IOException. The first failed delete
     * also throws and leaves the remaining files in place.
     */
    public static void deleteDirectoryContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 17) + directory);
        } else {
            File[] children = files;
            int length = files.length;

            for (int i = 0; i < length; ++i) {
                File file = children[i];
                if (file.isDirectory()) {
                    deleteDirectoryContents(file);
                }

                if (!file.delete()) {
                    throw new IOException(StringDecoder.decode(new byte[]{}, 178) + file);
                }
            }

        }
    }

    /**
     * 关闭io流
     * @param c
     */
    public static void closeQuietly(Closeable c) {
        // Checked exceptions from close are swallowed, but a RuntimeException is rethrown to the
        // caller.
        if (c != null) {
            try {
                c.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
            }
        }

    }

    /**
     * A null array does nothing, and null elements are skipped by closeQuietly.
     */
    public static void close(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable c : closeables) {
                closeQuietly(c);
            }
        }
    }
}
