/*
 * Finds one specific native library file in this class loader's native library directories and
 * reports either a digest of its bytes as uppercase hex or its length in bytes. The two public
 * methods share the same path: findSoFile takes the directory list from
 * getNativeLibraryDirectories, then getFileHash streams the file through MessageDigest and
 * byte2Hex. Every failure becomes "" for the hash or -1 for the length.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import obfuscated.strings.strings.codec.codec.StringDecoder;
import obfuscated.strings.strings.codec.codec.ByteArrayStringDecoder;

public class SecBoxCipherHelper {

    /**
     * Each byte is masked with 0xFF so that negative bytes map to 0–255; for example, (byte) -1
     * becomes "ff". A one-character hex value gets a prefix appended before it, and a null or
     * empty digest yields "".
     */
    private static String byte2Hex(byte[] digest) {
        if (digest != null && digest.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(digest[i] & 0xFF);
                if (hex.length() == 1) {
                    sb.append(StringDecoder.decode(new byte[]{}, 241));
                }
                sb.append(hex);
            }
            return sb.toString().toUpperCase();
        } else {
            return "";
        }
    }

    /**
     * Checks the directories in order and returns the first that holds the file, skipping blank
     * entries. A missing file or any Throwable yields null.
     */
    private static File findSoFile() {
        try {
            File soFileForClass = null;
            String[] nativeLibraryDirectories = getNativeLibraryDirectories();
            if (nativeLibraryDirectories != null) {
                for (String dir : nativeLibraryDirectories) {
                    if (!TextUtils.isEmpty(dir)) {
                        File file = new File(dir.trim(), ByteArrayStringDecoder.decode(new byte[]{}, 207));
                        if (file.exists()) {
                            soFileForClass = file;
                            break;
                        }
                    }
                }
            }
            return soFileForClass;
        } catch (Throwable th) {
            return null;
        }
    }


    private static String getFileHash(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        // Reads 20480-byte chunks so the whole file is never held in memory. Only the first read
        // bytes of each chunk go into the digest.
        int READ_BUFFER = 20480;
        byte[] buffer = new byte[READ_BUFFER];
        MessageDigest digest;
        InputStream inStream = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 6));
            inStream = new FileInputStream(file);
            while (true) {
                int read = inStream.read(buffer);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            byte[] hash = digest.digest();
            return byte2Hex(hash);
        } catch (Exception e) {
            return "";
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds the directory list by parsing the class loader's toString text. It returns null when
     * there is no class loader or the marker text is absent.
     */
    private static String[] getNativeLibraryDirectories() {
        Class clazz = SecBoxCipherHelper.class;
        ClassLoader classLoader = clazz.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderInfo = classLoader.toString();
        int pos = classLoaderInfo.indexOf(ByteArrayStringDecoder.decode(new byte[]{}, 7));
        if (pos == -1) {
            return null;
        }
        // Keeps the text from the marker onward and removes two patterns: replace strips literal
        // text, while replaceAll treats its pattern as a regular expression. The rest is then
        // split into paths.
        String paths = classLoaderInfo.substring(pos)
                .replace(StringDecoder.decode(new byte[]{}, 34), "")
                .replaceAll(StringDecoder.decode(new byte[]{}, 98), "");
        return paths.split(ByteArrayStringDecoder.decode(new byte[]{}, 113));
    }

    private SecBoxCipherHelper() {
    }

    /**
     * 计算so库的hash值
     */
    public static String getSoHash() {
        // Returns "" when the file is not found or hashing fails, never null.
        try {
            final File soFile = findSoFile();
            if (soFile != null) {
                return getFileHash(soFile);
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 计算so库的大小
     */
    public static long getSoLength() {
        // -1 separates "not found" from an existing empty file, whose length is 0.
        try {
            final File soFile = findSoFile();
            if (soFile != null) {
                return soFile.length();
            }
            return -1;
        } catch (Throwable e) {
            return -1;
        }
    }


}
