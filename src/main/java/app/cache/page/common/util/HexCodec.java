/*
 * Converts between bytes and hex text; parsing returns null instead of throwing for null,
 * odd-length or non-hex input.
 */
package app.cache.page.common.util;

public final class HexCodec {

    public static String toHex(byte[] bytes) {
        return HashUtils.toHex(bytes);
    }

    public static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // Each pair of digits gives one byte, high digit first, in either case: "0aFF" becomes
            // 0x0A and 0xFF.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
