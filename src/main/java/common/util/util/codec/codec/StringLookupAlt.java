package common.util.util.codec.codec;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class StringLookupAlt {
    private StringLookupAlt() {
    }

    public static String getString(byte[] data, int key) {
        // Bytes are read unsigned, so a byte of -1 becomes char 255.
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
