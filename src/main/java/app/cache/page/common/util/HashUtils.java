/*
 * Turns strings into digest text and bytes into two-character pairs. hashString and hashOf each
 * get a MessageDigest whose algorithm name is built at runtime by a decode call. Both digest the
 * string's bytes in the platform default charset. hashString formats each digest byte with
 * Integer.toHexString, while hashOf goes through toHex and byteToHex, which look characters up in
 * HEX_DIGITS. On failure hashString returns an empty string and hashOf returns the undigested
 * text.
 */
package app.cache.page.common.util;

import app.page.page.common.common.StringDecoder;
import app.page.page.common.common.StringDecryptor;

import java.security.MessageDigest;

public final class HashUtils {

    public static String hashString(String str) {
        try {
            // The algorithm name is decoded at runtime; an unknown name throws
            // NoSuchAlgorithmException, which the catch below handles.
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decode(new byte[]{102, 106, 111, 80, 10}, 51));
            byte[] bArr = messageDigest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            // ORing with 0xFFFFFF00 always gives eight hex digits, and substring(6) keeps the last
            // two: byte 0x0A becomes "ffffff0a", then "0a".
            for (byte b2 : bArr) {
                // two lowercase hex digits per byte
                sb.append(Integer.toHexString((b2 & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a NullPointerException from a null str, ends here.
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Output is two table entries per input byte, so an empty array gives an empty string; a null
     * array throws, since nothing catches it.
     */
    public static String toHex(byte[] buffer) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            s.append(byteToHex(buffer[i]));
        }
        return s.toString();
    }

    /**
     * Adding 256 maps a signed byte into 0–255, e.g. -1 becomes 255, giving d1 = 15 and d2 = 15,
     * so both table lookups use index 15.
     */
    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * Holds 16 entries indexed by a nibble value 0–15 from byteToHex; each entry is produced at
     * runtime by a decode call.
     */
    public final static String[] HEX_DIGITS = {StringDecoder.decode(new byte[]{101}, 85),
            StringDecoder.decode(new byte[]{94}, 111),
            StringDecryptor.decode(new byte[]{}, 200),
            StringDecryptor.decode(new byte[]{}, 254),
            StringDecryptor.decode(new byte[]{}, 96),
            StringDecryptor.decode(new byte[]{}, 36),
            StringDecoder.decode(new byte[]{86}, 96),
            StringDecoder.decode(new byte[]{25}, 46),
            StringDecoder.decode(new byte[]{93}, 101),
            StringDecryptor.decode(new byte[]{}, 48),
            StringDecoder.decode(new byte[]{-66}, 223),
            StringDecoder.decode(new byte[]{122}, 24),
            StringDecryptor.decode(new byte[]{}, 38),
            StringDecryptor.decode(new byte[]{}, 61),
            StringDecoder.decode(new byte[]{63}, 90),
            StringDecoder.decode(new byte[]{-16}, 150)};

    public static String hashOf(String pass) {
        String content = null;
        try {
            // A null pass fails here, before content is assigned.
            content = new String(pass);
            MessageDigest m = MessageDigest.getInstance(StringDecryptor.decode(new byte[]{}, 223));
            // getBytes uses the platform default charset, so non-ASCII input can digest
            // differently on different devices.
            content = toHex(m.digest(content.getBytes()));
        } catch (Exception e) {
            // on failure the unhashed copy (or null) is returned
        }
        return content;
    }
}
