/*
 * Parses a packet in the CryptoPacket layout once, in the constructor, and exposes the fields
 * through getters. The fixed header is read first. The four blocks with short prefixes and then
 * the body are read in order through a shared cursor. If any block fails, the header and byte
 * fields stay null, while flags and timestamp may already be set. The total-length and algorithm
 * fields are skipped.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;

/** Reads a packet written by {@link CryptoPacket#toBytes()}; fields stay null when the packet is malformed. */
public class PacketParser {
    private CryptoHeader header;
    private byte[] body;
    private byte[] seed;
    private byte[] encryptedKey;
    private byte[] extra;
    private int flags;
    private long timestamp;

    public PacketParser(byte[] data) {
        parse(data);
    }

    private void parse(byte[] data) {
        if (data == null || data.length < CryptoPacket.FIXED_HEADER) {
            return;
        }
        int keyVersion = ByteReader.toInt(data, 4, 2);
        int encryptType = ByteReader.toInt(data, 6, 2);
        flags = ByteReader.toInt(data, 8, 2);
        timestamp = 0;
        for (int i = 12; i < 20; i++) {
            timestamp = (timestamp << 8) | (data[i] & 0xff);
        }
        // A one-element array lets readBlock move the cursor forward for its caller.
        int[] pos = {CryptoPacket.FIXED_HEADER};
        byte[] token = readBlock(data, pos, 2);
        byte[] readSeed = readBlock(data, pos, 2);
        byte[] readKey = readBlock(data, pos, 2);
        byte[] readExtra = readBlock(data, pos, 2);
        byte[] readBody = readBlock(data, pos, 4);
        // If any block fails, every byte field and the header are left null.
        if (token == null || readSeed == null || readKey == null || readExtra == null || readBody == null) {
            return;
        }
        header = new CryptoHeader(new String(token, StandardCharsets.UTF_8), keyVersion, encryptType);
        seed = readSeed;
        encryptedKey = readKey;
        extra = readExtra;
        body = readBody;
    }

    private static byte[] readBlock(byte[] data, int[] pos, int lengthSize) {
        // Stops when the length prefix itself runs past the end of the data.
        if (pos[0] + lengthSize > data.length) {
            return null;
        }
        int length = ByteReader.toInt(data, pos[0], lengthSize);
        pos[0] += lengthSize;
        // A four-byte prefix with its top bit set turns negative through toInt (0x80000000 gives
        // -2147483648), so both bounds are checked before allocating.
        if (length < 0 || length > data.length - pos[0]) {
            return null;
        }
        byte[] block = new byte[length];
        System.arraycopy(data, pos[0], block, 0, length);
        pos[0] += length;
        return block;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getSeed() {
        return seed;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getExtra() {
        return extra;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
