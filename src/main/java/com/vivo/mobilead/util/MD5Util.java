/*
 * Produces hex MD5 digests, request ids and 15-digit random numbers. createReqId hashes a random
 * UUID joined with nanoTime, and getRandowID15 draws its digits from one shared SecureRandom.
 */
package com.vivo.mobilead.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/** Request ids and random tokens. */
public class MD5Util {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, so a digest is 32 characters; a null
                // input or any failure gives an empty string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A unique id for one ad request. */
    public static String createReqId() {
        return md5(UUID.randomUUID().toString() + System.nanoTime());
    }

    /** A random 15-digit id. */
    public static String getRandowID15() {
        StringBuilder sb = new StringBuilder(15);
        // The first digit is 1 to 9, so the result never starts with 0 and always has exactly 15
        // digits.
        sb.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < 15; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
