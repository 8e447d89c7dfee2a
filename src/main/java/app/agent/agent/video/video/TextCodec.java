package app.agent.agent.video.video;

import java.nio.charset.StandardCharsets;

/** String-hiding helper: hands back the bytes as they stand, decoding nothing. */
public final class TextCodec {
    private TextCodec() {
    }

    /**
     * key is unused; every byte maps to one char, 0 to 255.
     */
    public static String ad(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
