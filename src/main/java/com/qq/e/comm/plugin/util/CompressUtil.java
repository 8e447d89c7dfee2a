/*
 * GZIP round trip on byte arrays. Null input gives null, and so does any IOException, which is
 * logged first.
 */
package com.qq.e.comm.plugin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {
    public static byte[] compress(byte[] content) {
        if (content == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the GZIP stream, which writes the trailer, before toByteArray
        // runs. Reading the bytes earlier would give incomplete output.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(content);
        } catch (IOException e) {
            Logger.log(e.getMessage(), e);
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] content) {
        if (content == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Input that is not GZIP, including an empty array, throws an IOException and so yields
        // null.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(content))) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.log(e.getMessage(), e);
            return null;
        }
        return out.toByteArray();
    }
}
