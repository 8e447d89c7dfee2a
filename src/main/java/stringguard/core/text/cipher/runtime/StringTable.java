package stringguard.core.text.cipher.runtime;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class StringTable {
    private StringTable() {
    }

    /**
     * Latin-1 never rejects a byte, so this cannot throw on bad data.
     */
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
