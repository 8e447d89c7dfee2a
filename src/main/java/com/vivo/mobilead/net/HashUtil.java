/*
 * Hashes a string's bytes, taken in the platform default charset, with a MessageDigest whose
 * algorithm name comes from StringDecoder2 at runtime. The digest is then written out as lowercase
 * hexadecimal.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.core.internal.codec.text.StringDecoder2;

public class HashUtil {

    /**
     * 采用摘要算法 String must not be null.
     */
    public static final String hexDigest(String str) throws NoSuchAlgorithmException {
        final char HEX[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F'};
        try {
            byte[] btInput = str.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{85,104,89,106,10}, 31));
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str2[] = new char[j * 2];
            int k = 0;
            // Each digest byte gives two characters, so the output is twice the digest length;
            // e.g. byte 0xFF is -1, (-1 >>> 4) & 0xf = 15 and -1 & 0xf = 15, giving "FF" and later
            // "ff", so the mask undoes sign extension.
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0的高4位
                str2[k++] = HEX[byte0 >>> 4 & 0xf];
                // byte0的低4位
                str2[k++] = HEX[byte0 & 0xf];
            }

            return new String(str2).toLowerCase();
        } catch (Exception ex) {

            // Any failure propagates unchanged, e.g. a NullPointerException from a null str or an
            // unknown algorithm name.
            throw ex;
        }

    }
}
