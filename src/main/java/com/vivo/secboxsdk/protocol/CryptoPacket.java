/*
 * Turns an encrypted packet into one byte array. The constructor fixes the key identity, body,
 * seed and encrypted key, and stamps the current time. Flags, extra and timestamp can still be
 * changed afterwards, and toBytes reads them only when it runs, so set them before calling it.
 * PacketParser reads the same layout back.
 */
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * An encrypted packet. Layout (big-endian): total length (4), key version (2), encrypt type (2), flags (2),
 * algorithm id (2, always {@link #ALGORITHM}), timestamp (8), then key token, seed, encrypted key and extra,
 * each prefixed by a 2-byte length, then the body prefixed by a 4-byte length.
 */
public class CryptoPacket {
    public static final int ALGORITHM = 500;
    static final int FIXED_HEADER = 20;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] seed;
    private final byte[] encryptedKey;
    private int flags;
    private byte[] extra;
    private long timestamp;

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] seed, byte[] encryptedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body;
        this.seed = seed;
        this.encryptedKey = encryptedKey;
        // Default timestamp in milliseconds since the epoch; setTimestamp replaces it.
        this.timestamp = System.currentTimeMillis();
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getSeed() {
        return seed;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first four bytes stay zero here and get the total length once the whole packet is
        // known.
        byte[] head = new byte[FIXED_HEADER];
        ByteReader.putInt(head, 4, 2, keyVersion);
        ByteReader.putInt(head, 6, 2, encryptType);
        ByteReader.putInt(head, 8, 2, flags);
        ByteReader.putInt(head, 10, 2, ALGORITHM);
        ByteReader.putInt(head, 12, 8, timestamp);
        out.write(head, 0, head.length);
        // A null token, seed, key or extra is written as a zero length with no bytes, so it reads
        // back as an empty array, not null.
        writeShortBlock(out, keyToken == null ? null : keyToken.getBytes(StandardCharsets.UTF_8));
        writeShortBlock(out, seed);
        writeShortBlock(out, encryptedKey);
        writeShortBlock(out, extra);
        byte[] len = new byte[4];
        int bodyLength = body == null ? 0 : body.length;
        // The body uses a four-byte length, unlike the two-byte blocks before it.
        ByteReader.putInt(len, 0, 4, bodyLength);
        out.write(len, 0, 4);
        if (bodyLength > 0) {
            out.write(body, 0, bodyLength);
        }
        byte[] result = out.toByteArray();
        // The total counts every byte, this field included. With every block and the body empty it
        // is 20 + 4 * 2 + 4 = 32.
        ByteReader.putInt(result, 0, 4, result.length);
        return result;
    }

    private static void writeShortBlock(ByteArrayOutputStream out, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] len = new byte[2];
        ByteReader.putInt(len, 0, 2, length);
        out.write(len, 0, 2);
        if (length > 0) {
            out.write(data, 0, length);
        }
    }
}
