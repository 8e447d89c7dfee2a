/*
 * Produces a text fingerprint of the app's signing certificates. Each certificate is hashed with a
 * MessageDigest and written as uppercase hex, and a separator goes between certificates.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class SignatureUtil {
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'
    };

    public static String getAppSignature(Context mContext) {
        String appSignature;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each certificate gets one hex digest in the order the package manager lists them.
            int len = packageInfo.signatures.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                Signature tSignature = packageInfo.signatures[i];
                MessageDigest msgDigest;
                try {
                    msgDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 203));
                    byte[] signBytes = msgDigest.digest(tSignature.toByteArray());
                    sb.append(toHexString(signBytes));
                    // The separator goes only between entries, not after the last one.
                    if (i != len - 1) {
                        sb.append(StringDecoder2.decode(new byte[]{}, 159));
                    }
                } catch (NoSuchAlgorithmException e) {
                    // If the digest algorithm is unavailable, that certificate and its separator
                    // are skipped, but the loop goes on.
                    Logger.log(StringDecoder2.decode(new byte[]{}, 245) + e.getMessage());
                }
            }
            appSignature = sb.toString();
        } catch (Exception e) {
            appSignature = null;
            Logger.log(StringDecoder.decode(new byte[]{}, 59) + e.getMessage());
        }
        return appSignature;
    }

    private static String toHexString(byte[] bytes) {
        // Two hex characters per byte, so a 20-byte digest gives 40 characters.
        char[] buf = new char[bytes.length * 2];

        for (int j = 0; j < bytes.length; j++) {
            byte v = bytes[j];
            int posIdx = j * 2;
            // The byte is sign-extended when promoted to int, so the mask is needed; for 0xAF, the
            // high nibble gives 'A' and the low nibble gives 'F'.
            buf[posIdx] = (char) HEX_DIGITS[(v >>> 4) & 0x0f];
            buf[posIdx + 1] = (char) HEX_DIGITS[v & 0x0f];
        }

        return new String(buf);
    }
}
