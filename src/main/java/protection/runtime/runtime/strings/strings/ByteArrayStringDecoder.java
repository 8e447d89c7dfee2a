package protection.runtime.runtime.strings.strings;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class ByteArrayStringDecoder {
    private ByteArrayStringDecoder() {
    }

    /**
     * Each byte becomes the char with the same code, so 0x41 gives A and 0xFF gives ÿ.
     */
    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
