/*
 * Small I/O helpers: two charset constants, quiet closing, recursive emptying of a directory, and
 * reading a Reader into a string.
 */
package com.vivo.mobilead.marterial;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.ByteArrayStringDecoder;

public final class Util {
    public static final Charset US_ASCII =
            Charset.forName(ByteArrayStringDecoder.decode(new byte[] {}, 32));
    public static final Charset UTF_8 =
            Charset.forName(ByteArrayStringDecoder.decode(new byte[] {}, 50));

    private Util() {
    }

    /**
     * RuntimeExceptions are rethrown so programming errors stay visible; checked exceptions from
     * close are dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Deletes everything inside the directory but not the directory itself. listFiles returns null
     * when the path is not a directory or cannot be read, which becomes an IOException. It stops
     * at the first child that cannot be deleted, leaving the remaining children in place.
     */
    public static void deleteContents(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            throw new IOException(ByteArrayStringDecoder.decode(new byte[] {}, 214) + file);
        }
        int length = listFiles.length;
        int i = 0;
        while (i < length) {
            File child = listFiles[i];
            if (child.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory.
                deleteContents(child);
            }
            if (!child.delete()) {
                throw new IOException(StringDecoder.decode(new byte[] {}, 218) + child);
            }
            i++;
        }
    }

    /**
     * Reads 1024-char chunks until read returns -1. The reader is closed in every case, including
     * when reading throws, so the caller must not use it afterwards.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter stringWriter = new StringWriter();
            char[] buffer = new char[1024];
            while (true) {
                int read = reader.read(buffer);
                if (read != -1) {
                    stringWriter.write(buffer, 0, read);
                } else {
                    return stringWriter.toString();
                }
            }
        } finally {
            reader.close();
        }
    }
}
