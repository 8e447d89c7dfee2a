/*
 * Computes an upper-case hex digest of a file's contents. fileDigest streams the file into a
 * MessageDigest and hands the hash bytes to toHex. getClassLoaderPath cuts this class's loader
 * description into path pieces, and isEmpty checks byte arrays for null or zero length. Failures
 * are logged through SecLog.
 */
package com.vivo.secboxsdk.cipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import com.vivo.secboxsdk.util.SecLog;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class FileDigest {
    /**
     * Returns null when there is no class loader or when the marker is absent from its toString.
     * Otherwise it takes the text from the marker onward, strips two patterns, and splits what
     * remains into an array.
     */
    public static String[] getClassLoaderPath() {
        ClassLoader cl = FileDigest.class.getClassLoader();
        if (cl == null) {
            return null;
        }
        String loaderStr = cl.toString();
        int pos = loaderStr.indexOf(StringDecoder2.timer(new byte[]{},0x97));
        if (pos != -1) {
            // replace removes literal occurrences, while replaceAll and split treat their
            // arguments as regular expressions.
            return loaderStr.substring(pos).replace(StringDecoder.client(new byte[]{},0x69), "").replaceAll(StringDecoder.client(new byte[]{},0x3e), "").split(StringDecoder2.timer(new byte[]{},0x4a));
        }
        return null;
    }

    private static String toHex(byte[] array) {
        StringBuffer hexBuff = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            // Masking with 255 maps the signed byte into 0 to 255. For example, byte -1 becomes
            // 255 and prints as "ff" instead of a negative number.
            String hex = Integer.toHexString(array[i] & 255);
            // A one-digit result such as "a" for 10 gets an extra string appended before it.
            if (hex.length() == 1) {
                hexBuff.append(StringDecoder.client(new byte[]{},0x79));
            }
            hexBuff.append(hex);
        }
        return hexBuff.toString().toUpperCase();
    }

    /**
     * 计算文件摘要，返回大写十六进制字符串；不是文件或出错时返回空串
     */
    public static String fileDigest(File file) {
        if (!file.isFile()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        // The buffer size only sets how much is read per call. The digest is the same for any
        // size.
        byte[] buffer = new byte[20480];
        try {
            digest = MessageDigest.getInstance(StringDecoder.client(new byte[]{},0x18));
            in = new FileInputStream(file);
            while (true) {
                // read returns -1 at end of file. Otherwise len may be shorter than the buffer, so
                // only the first len bytes go into the digest.
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                digest.update(buffer, 0, len);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    SecLog.logException(StringDecoder2.timer(new byte[]{},0x67), StringDecoder2.timer(new byte[]{},0xe2) + e.getMessage(), e);
                }
            }
        } catch (Exception ex) {
            // On any exception, the error is logged, the stream is closed, and the same empty
            // string used for a non-file is returned.
            try { SecLog.logException(StringDecoder2.timer(new byte[]{}, 0x7f), StringDecoder.client(new byte[]{}, 0x3d) + ex.getMessage(), ex); if (in != null) { try { in.close(); } catch (IOException closeEx) { SecLog.logException(StringDecoder2.timer(new byte[]{}, 0x2a), StringDecoder2.timer(new byte[]{}, 0xd6) + closeEx.getMessage(), closeEx); } } return ""; } catch (Throwable th) { if (in != null) { try { in.close(); } catch (IOException closeEx) { SecLog.logException(StringDecoder2.timer(new byte[]{}, 0x12), StringDecoder.client(new byte[]{}, 0xe9) + closeEx.getMessage(), closeEx); } } throw th; }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeEx) {
                    SecLog.logException(StringDecoder2.timer(new byte[]{}, 0x12), StringDecoder.client(new byte[]{}, 0xe9) + closeEx.getMessage(), closeEx);
                }
            }
            throw th;
        }
        // This line is reached only after the whole file was read without an exception.
        return toHex(digest.digest());
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
