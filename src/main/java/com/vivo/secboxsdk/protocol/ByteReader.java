/*
 * Converts between runs of bytes and numbers, most significant byte first.
 */
package com.vivo.secboxsdk.protocol;

/** Big-endian number reading and writing for the packet format. */
public final class ByteReader {
    private ByteReader() {
    }

    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Each shift pushes older bytes out of the int, so only the last four bytes of a
            // longer array survive.
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    static int toInt(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /**
     * Writes the low bytes of value, filling from the last position back. For example, 500 over 2
     * bytes gives 0x01, 0xF4.
     */
    static void putInt(byte[] out, int offset, int length, long value) {
        for (int i = offset + length - 1; i >= offset; i--) {
            out[i] = (byte) value;
            value >>= 8;
        }
    }
}
