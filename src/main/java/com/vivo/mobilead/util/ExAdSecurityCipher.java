/*
 * Encrypts and decrypts strings with one shared javax.crypto Cipher, held in a lazily created
 * singleton reached through from(). Callers get key bytes from buildKeyBytes, which turns a seed
 * into a lowercase hex digest, and pass them to encryptString or decryptString. Those two methods
 * convert between text and Base64 and route through docrypt, which re-initialises the shared
 * cipher with the fixed IV on every call. Any failure yields an empty string rather than an
 * exception.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.ByteArrayStringDecoder;

public class ExAdSecurityCipher {
    private static final String TAG = "ExAdSecurityCipher";

    /**
     * Stays null if the constructor's lookup fails; docrypt then throws, and the public string
     * methods turn that into "".
     */
    private Cipher cipher;

    /**
     * The JVM initialises INSTANCE only on the first from() call, so the cipher is created once,
     * on first use.
     */
    public static class ExAdSecurityCipherHolder {
        private static final ExAdSecurityCipher INSTANCE = new ExAdSecurityCipher();

        private ExAdSecurityCipherHolder() {
        }
    }

    private final static String AES_ENCRYPT_KEY = ByteArrayStringDecoder.lookup(new byte[]{}, 151);

    private final static String FALLBACK_AES_ENCRYPT_KEY = ByteArrayStringDecoder.lookup(new byte[]{}, 32);

    private static byte[] ivBytes = new byte[]{
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15
    };

    private ExAdSecurityCipher() {
        try {
            cipher = Cipher.getInstance(ByteArrayStringDecoder.lookup(new byte[]{}, 155));
        } catch (NoSuchAlgorithmException e) {
            VADLog.e(TAG, "" + e.getMessage());
        } catch (NoSuchPaddingException e) {
            VADLog.e(TAG, "" + e.getMessage());
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    public static ExAdSecurityCipher from() {
        return ExAdSecurityCipherHolder.INSTANCE;
    }

    /**
     * Every call goes through the one shared Cipher, so init and doFinal from different threads
     * must not interleave.
     */
    private byte[] docrypt(byte[] dataBytes, byte[] keyBytes, int encryptMode) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(keyBytes, StringDecoder.lookup(new byte[]{}, 114));
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        // init resets the cipher each time, so one instance can switch between encrypt and decrypt
        // mode; a key length the algorithm rejects throws here.
        cipher.init(encryptMode, spec, ivSpec);
        return cipher.doFinal(dataBytes);
    }

    private byte[] encrypt(byte[] dataBytes, byte[] keyBytes) throws Exception {
        return docrypt(dataBytes, keyBytes, Cipher.ENCRYPT_MODE);
    }

    private byte[] decrypt(byte[] dataBytes, byte[] keyBytes) throws Exception {
        return docrypt(dataBytes, keyBytes, Cipher.DECRYPT_MODE);
    }

    /**
     * The key bytes are the hex characters of the digest, not the raw digest, so the key length in
     * bytes equals the hex string length.
     */
    public byte[] buildKeyBytes(String skey) {
        String decoded = md5(skey + ByteArrayStringDecoder.lookup(new byte[]{}, 83));
        // md5 returns "" on failure; the fixed fallback keeps the key non-empty.
        if (TextUtils.isEmpty(decoded)) {
            decoded = StringDecoder.lookup(new byte[]{}, 52);
        }
        return decoded.getBytes();
    }

    /**
     * Returns "" on any failure, including null data or bad key bytes; Base64.DEFAULT output
     * contains line breaks.
     */
    public String encryptString(String data, byte[] keyBytes) {
        try {
            return Base64.encodeToString(
                    encrypt(data.getBytes(ByteArrayStringDecoder.lookup(new byte[]{}, 230)), keyBytes), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    public String decryptString(String data, String seed) {
        return decryptString(data, buildKeyBytes(seed));
    }

    /**
     * The key must be the same bytes used to encrypt, or decryption throws on padding and "" comes
     * back.
     */
    public String decryptString(String data, byte[] keyBytes) {
        try {
            return new String(decrypt(Base64.decode(data, Base64.DEFAULT), keyBytes),
                    ByteArrayStringDecoder.lookup(new byte[]{}, 161));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns random key material of the given bit size, Base64-encoded.
     */
    private String generateKey(int bit) throws Exception {
        KeyGenerator gen = KeyGenerator.getInstance(ByteArrayStringDecoder.lookup(new byte[]{}, 255));
        gen.init(bit, new SecureRandom());
        return Base64.encodeToString(gen.generateKey().getEncoded(), Base64.DEFAULT);
    }

    /**
     * Round trip: encrypts a fixed value with a key seeded by the current time, decrypts it with
     * the same seed and prints each step.
     */
    private void main(String[] args) {
        String base64Key = null;
        try {
            base64Key = generateKey(256);
        } catch (Exception t) {

        }
        System.out.println(base64Key);
        System.out.println(md5(base64Key));
        String value = ByteArrayStringDecoder.lookup(new byte[]{}, 149);
        String today = "" + System.currentTimeMillis();
        String encodeData = encryptString(value, buildKeyBytes(today));
        System.out.println(encodeData);
        String decodeData = decryptString(encodeData, buildKeyBytes(today));
        System.out.println(decodeData);

    }

    private final String md5(String value) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset; a null value throws here and yields "".
            byte[] btInput = value.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance(ByteArrayStringDecoder.lookup(new byte[]{(byte) 254, (byte) 186, (byte) 143}, 179));
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The signed byte widens to an int, but & 0xF keeps only one nibble: byte 0xA3
                // gives 'A' then '3', lowercased to "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xF];
                str[k++] = hexDigits[byte0 & 0xF];
            }
            String ret = new String(str);
            return ret.toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }
}
