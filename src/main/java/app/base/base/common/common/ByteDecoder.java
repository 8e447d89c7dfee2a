package app.base.base.common.common;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class ByteDecoder {
    private ByteDecoder() {
    }

    /**
     * key is unused; each byte becomes one char with the same code.
     */
    public static String decodeBytes(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
