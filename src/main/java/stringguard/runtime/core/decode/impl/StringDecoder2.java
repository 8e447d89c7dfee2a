package stringguard.runtime.core.decode.impl;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class StringDecoder2 {
    private StringDecoder2() {
    }

    public static String timer(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
