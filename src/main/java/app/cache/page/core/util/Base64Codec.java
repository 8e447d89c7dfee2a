/*
 * Converts between byte arrays and standard Base64 text using the alphabet A–Z, a–z, 0–9, '+', '/'
 * with '=' padding. The static initializer fills two lookup tables: ENCODE_TABLE maps a 6-bit
 * value to its character, and DECODE_TABLE maps an ASCII character back to its value, or to -1 if
 * the character is not in the alphabet. encode walks the input three bytes at a time and writes
 * four characters for each group, then pads the one or two leftover bytes. decode first removes
 * whitespace in place with stripWhitespace, decodes every full quad but the last, and then handles
 * the last quad separately so it can honour padding; any malformed input returns null.
 */
package app.cache.page.core.util;

/**
 * Base64 encoder and decoder.
 */
public final class Base64Codec {
    /**
     * Indexed by char code below 128, where -1 marks a character outside the alphabet; isValidChar
     * depends on that marker, and the array is public and writable.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    public static final char[] ENCODE_TABLE = new char[64];

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Length is counted in bits, so length % 24 gives the leftover: 0, 8 (one byte) or 16 (two
        // bytes).
        int length = data.length * 8;
        if (length == 0) {
            return "";
        }
        // The output is rounded up to whole 24-bit groups of four characters each; for example 4
        // bytes are 32 bits, which makes 2 groups and 8 characters.
        char[] encoded = new char[((length % 24 == 0 ? length / 24 : (length / 24) + 1) * 4)];
        int tripletCount = length / 24;
        int in = 0;
        int triplet = 0;
        int out = 0;
        while (triplet < tripletCount) {
            int pos1 = in + 1;
            byte first = data[in];
            int pos2 = pos1 + 1;
            byte second = data[pos1];
            int pos3 = pos2 + 1;
            byte third = data[pos2];
            byte secondLow = (byte) (second & 15);
            byte firstLow = (byte) (first & 3);
            // Java's >> copies the sign bit on negative bytes, so XOR with 192 clears the two
            // copied bits; for example (byte) 0xFF gives -1 >> 2 = -1, and -1 ^ 192 cast to byte
            // is 63.
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            // The same correction with 240 clears four copied bits, leaving the top nibble of
            // second in 0..15.
            byte secondHigh = (second & Byte.MIN_VALUE) == 0 ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 240);
            // XOR with 252 leaves only the top two bits of third, in 0..3.
            byte thirdHigh = (third & Byte.MIN_VALUE) == 0 ? (byte) (third >> 6) : (byte) ((third >> 6) ^ 252);
            int out1 = out + 1;
            encoded[out] = ENCODE_TABLE[firstHigh];
            int out2 = out1 + 1;
            // The second character joins the low 2 bits of first, placed at bits 4–5, with the
            // high nibble of second.
            encoded[out1] = ENCODE_TABLE[secondHigh | (firstLow << 4)];
            int out3 = out2 + 1;
            encoded[out2] = ENCODE_TABLE[(secondLow << 2) | thirdHigh];
            // The fourth character is simply the low 6 bits of third.
            encoded[out3] = ENCODE_TABLE[third & 63];
            triplet++;
            in = pos3;
            out = out3 + 1;
        }
        // A single leftover byte gives two characters followed by two '=' (char code 61).
        if (length % 24 == 8) {
            byte first = data[in];
            byte firstLow = (byte) (first & 3);
            byte firstHigh = (first & Byte.MIN_VALUE) == 0 ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 192);
            int out1 = out + 1;
            encoded[out] = ENCODE_TABLE[firstHigh];
            int out2 = out1 + 1;
            // The low 2 bits of first become the top of a 6-bit value whose lower four bits are
            // zero.
            encoded[out1] = ENCODE_TABLE[firstLow << 4];
            int out3 = out2 + 1;
            encoded[out2] = 61;
            encoded[out3] = 61;
        } else if (length % 24 == 16) {
            // Two leftover bytes give three characters and one '='.
            byte first = data[in];
            byte second = data[in + 1];
            byte secondHigh;
            if ((second & Byte.MIN_VALUE) == 0) {
                secondHigh = (byte) (second >> 4);
            } else {
                secondHigh = (byte) ((second >> 4) ^ 240);
            }
            byte secondLow = (byte) (second & 15);
            byte firstHigh;
            byte lowMask;
            if ((first & Byte.MIN_VALUE) == 0) {
                firstHigh = (byte) (first >> 2);
                lowMask = 3;
            } else {
                // lowMask is 3 on both branches, so the branch only changes how firstHigh is
                // computed.
                lowMask = 3;
                firstHigh = (byte) ((first >> 2) ^ 192);
            }
            byte firstLow = (byte) (first & lowMask);
            int out1 = out + 1;
            encoded[out] = ENCODE_TABLE[firstHigh];
            int out2 = out1 + 1;
            encoded[out1] = ENCODE_TABLE[secondHigh | (firstLow << 4)];
            int out3 = out2 + 1;
            // The low nibble of second is shifted left by two, so the low 2 bits of this last
            // character are zero.
            encoded[out2] = ENCODE_TABLE[secondLow << 2];
            encoded[out3] = 61;
        }
        return new String(encoded);
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        // Only the first length entries of chars are valid after this call; the entries past them
        // are stale leftovers.
        int length = stripWhitespace(chars);
        // Once whitespace is removed, a length that is not a multiple of four is rejected with
        // null.
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        // Empty or whitespace-only input returns an empty array rather than null.
        if (quadCount == 0) {
            return new byte[0];
        }
        // The buffer holds three bytes per quad; it is cut down later if the last quad carries
        // padding.
        byte[] decoded = new byte[(quadCount * 3)];
        int quad = 0;
        int out = 0;
        int in = 0;
        // The loop stops one quad short so that the last quad can accept padding; an '=' in any
        // earlier quad fails isValidChar and returns null.
        while (quad < quadCount - 1) {
            int pos1 = in + 1;
            char c1 = chars[in];
            if (!isValidChar(c1)) {
                return null;
            }
            int pos2 = pos1 + 1;
            char c2 = chars[pos1];
            if (!isValidChar(c2)) {
                return null;
            }
            int pos3 = pos2 + 1;
            char c3 = chars[pos2];
            if (!isValidChar(c3)) {
                return null;
            }
            char c4 = chars[pos3];
            if (!isValidChar(c4)) {
                return null;
            }
            in = pos3 + 1;
            byte value1 = DECODE_TABLE[c1];
            byte value2 = DECODE_TABLE[c2];
            byte value3 = DECODE_TABLE[c3];
            byte value4 = DECODE_TABLE[c4];
            int out1 = out + 1;
            decoded[out] = (byte) ((value1 << 2) | (value2 >> 4));
            int out2 = out1 + 1;
            // The middle byte takes the low nibble of value2 and the top four bits of value3,
            // which is 0..63, so >> 2 yields 0..15.
            decoded[out1] = (byte) (((value2 & 15) << 4) | ((value3 >> 2) & 15));
            // The byte cast drops the bits of value3 shifted past bit 7, keeping its low 2 bits as
            // the top of the byte.
            decoded[out2] = (byte) ((value3 << 6) | value4);
            quad++;
            out = out2 + 1;
        }
        // The last quad may carry "=" padding.
        int pos1 = in + 1;
        char c1 = chars[in];
        if (!isValidChar(c1)) {
            return null;
        }
        int pos2 = pos1 + 1;
        char c2 = chars[pos1];
        if (!isValidChar(c2)) {
            return null;
        }
        byte value1 = DECODE_TABLE[c1];
        byte value2 = DECODE_TABLE[c2];
        char c3 = chars[pos2];
        char c4 = chars[pos2 + 1];
        // Four data characters decode to three full bytes, and the buffer is returned without
        // trimming.
        if (isValidChar(c3) && isValidChar(c4)) {
            byte value3 = DECODE_TABLE[c3];
            byte value4 = DECODE_TABLE[c4];
            int out1 = out + 1;
            decoded[out] = (byte) ((value1 << 2) | (value2 >> 4));
            decoded[out1] = (byte) (((value2 & 15) << 4) | ((value3 >> 2) & 15));
            decoded[out1 + 1] = (byte) (value4 | (value3 << 6));
            return decoded;
        } else if (isPadding(c3) && isPadding(c4)) {
            if ((value2 & 15) != 0) {
                return null;
            }
            // At this point quad * 3 equals out, so the result keeps every earlier byte plus one.
            byte[] result = new byte[((quad * 3) + 1)];
            System.arraycopy(decoded, 0, result, 0, result.length - 1);
            result[out] = (byte) ((value1 << 2) | (value2 >> 4));
            return result;
        } else if (isPadding(c3) || !isPadding(c4)) {
            return null;
        } else {
            byte value3 = DECODE_TABLE[c3];
            // For "xxx=" two bytes are encoded, so the low 2 bits of value3 must be zero.
            if ((value3 & 3) != 0) {
                return null;
            }
            byte[] result = new byte[(out + 2)];
            System.arraycopy(decoded, 0, result, 0, result.length - 2);
            result[out] = (byte) ((value1 << 2) | (value2 >> 4));
            result[out + 1] = (byte) (((value2 & 15) << 4) | ((value3 >> 2) & 15));
            return result;
        }
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    public static boolean isValidChar(char c) {
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    static {
        // Runs when the class loads, so both tables are filled before any method can use them.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }
        // The ASCII ranges map as 'A'–'Z' to 0..25, 'a'–'z' to 26..51 and '0'–'9' to 52..61, with
        // '+' (43) as 62 and '/' (47) as 63.
        for (int i = 65; i <= 90; i++) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (int i = 97; i <= 122; i++) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 48; i <= 57; i++) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        for (int i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (char) ((i + 97) - 26);
        }
        for (int i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (char) ((i + 48) - 52);
        }
        // alphabet is the same array as ENCODE_TABLE, so these writes fill its last two slots.
        char[] alphabet = ENCODE_TABLE;
        alphabet[62] = '+';
        alphabet[63] = '/';
    }

    /**
     * Only space, CR, LF and tab count; other whitespace such as form feed is treated as an
     * invalid character.
     */
    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Moves every non-whitespace char to the front of the same array, in order, and returns how
     * many there are; a null array returns 0.
     */
    public static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int count = 0;
        for (char c : chars) {
            if (!isWhitespace(c)) {
                chars[count] = c;
                count++;
            }
        }
        return count;
    }
}
