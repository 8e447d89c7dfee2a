/*
 * Robolectric test checking that Base64Codec encodes exactly as Android's Base64 with NO_WRAP and
 * decodes its output back.
 */
package app.cache.page.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Base64 codec that the config file reader (KeyHolder) rests on. */
@RunWith(RobolectricTestRunner.class)
public class Base64CodecTest {

    @Test
    public void encodesLikeAndroidBase64AndDecodesBack() {
        // Inputs of 1, 2 and 3 bytes give two, one and no padding characters: "a" becomes "YQ==",
        // "ab" "YWI=", "abc" "YWJj".
        for (String text : new String[]{"a", "ab", "abc", "key=value\nother=2"}) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            String encoded = Base64Codec.encode(data);
            // NO_WRAP keeps Android's output free of line breaks.
            assertEquals(android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP), encoded);
            assertArrayEquals(data, Base64Codec.decode(encoded));
        }
    }
}
