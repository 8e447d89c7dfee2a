package app.page.page.core.core;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class Strings {
    private Strings() {
    }

    /**
     * ISO-8859-1 maps each byte to the char of the same value, so an array of n bytes gives a
     * string of n chars.
     */
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /**
     * This does the same as decode, for the same arguments.
     */
    public static String resolve(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
