/*
 * Converts strings to and from hex text through HexCodec, using the platform default charset;
 * decode returns an empty string when fromHex yields null.
 */
package app.cache.page.common.util;

public final class HexText {


    public static String encode(String str) {
        return HexCodec.toHex(str.getBytes());
    }

    public static String decode(String str) {
        byte[] decodedValue = HexCodec.fromHex(str);

        if ((decodedValue != null)) {
            return new String(decodedValue);
        }
        return "";
    }
}
