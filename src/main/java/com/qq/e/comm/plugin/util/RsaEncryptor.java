/*
 * Encrypts a string with an embedded Base64 public key and returns the ciphertext as Base64 text.
 * encrypt converts the string to bytes and absorbs failures, while encryptWithPublicKey splits the
 * bytes into chunks of at most 245 bytes, encrypts each with a single Cipher and concatenates the
 * outputs.
 */
package com.qq.e.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import strings.decode.decode.core.core.PrimaryStringDecoder;

public class RsaEncryptor {

    public static String encrypt(String str) {
        // getBytes uses the platform default charset, and a null str throws here, outside the try
        // block.
        byte[] str_bytes = str.getBytes();
        byte[] encrypted_bytes = new byte[0];

        try {
            encrypted_bytes = encryptWithPublicKey(str_bytes, PrimaryStringDecoder.decode(new byte[]{}, 80));
        } catch (Exception e) {
            Logger.log(PrimaryStringDecoder.decode(new byte[]{}, 202) + e.getMessage(), new Object[0]);
        }

        // Flag 0x2 is Base64.NO_WRAP, so the output contains no line breaks.
        return Base64.encodeToString(encrypted_bytes, 0x2);
    }

    private static byte[] encryptWithPublicKey(byte[] src, String key) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // src内容
        int len = src.length;
        // The key text is Base64-decoded and read as an X.509 SubjectPublicKeyInfo encoding.
        X509EncodedKeySpec publicKeyRSA = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(PrimaryStringDecoder.decode(new byte[]{}, 121));
        PublicKey publicKey = keyFactory.generatePublic(publicKeyRSA);
        // 公钥加密
        Cipher cipher = null;
        cipher = Cipher.getInstance(PrimaryStringDecoder.decode(new byte[]{}, 206));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 最大加密长度
        int max = 245;
        // 输出内容储存
        byte[] result = null;
        // 保存每次加密之后的byte
        ByteArrayOutputStream bos_public = new ByteArrayOutputStream();
        // 标记
        int offset = 0;
        int i = 0;
        // 从0开始到src的末尾，分段加密，并且写入到一个ByteArrayOutputStream中
        while (len - offset > 0) {
            byte[] cache;
            // 最大加密长度
            if (len - offset > max) {
                // doFinal resets the cipher after each chunk, so the same instance encrypts the
                // next one. Example: 600 bytes give chunks at offsets 0, 245 and 490, the last one
                // 110 bytes long; empty input skips the loop and returns an empty array.
                cache = cipher.doFinal(src, offset, max);
            } else {// 已经小于最大加密长度
                cache = cipher.doFinal(src, offset, len - offset);
            }
            bos_public.write(cache, 0, cache.length);
            i++;
            offset = i * max;
        }
        // 结果
        result = bos_public.toByteArray();
        bos_public.close();

        return result;
    }

}
