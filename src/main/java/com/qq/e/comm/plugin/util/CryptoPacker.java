/*
 * Wraps byte payloads in a framed format. pack compresses with CompressUtil, encrypts, and puts a
 * four-byte header in front: two magic bytes, then the bytes 1 and 2. unpack checks that header,
 * decrypts the rest and decompresses it. The encrypt and decrypt Ciphers are each built once under
 * the class lock from the same key and transformation. Every doFinal then runs while holding that
 * cipher's own monitor, because one Cipher instance cannot serve two threads at once. Internal
 * failures raise CipherException, and callers see PackException.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import guard.strings.strings.decoder.decoder.StringDecoder;
import guard.strings.strings.decoder.decoder.StringDecoder2;

/**
 * 加密流程： 压缩-->加密<br>
 * 格式：魔数(2) + 算法编号(2) + 密文<br>
 */
public class CryptoPacker {
  /**
   * The first two bytes of every packed buffer; unpack compares header[0] and header[1] against
   * these.
   */
  private static final byte[] magicHeader = new byte[]{0x5B, (byte) 0xC2};
  /**
   * 密钥
   */
  public static final byte[] keyBytes = Base64.decode(
      StringDecoder.tr(new byte[] {}, 9),
      Base64.DEFAULT);

  /**
   * Null until first use and guarded by the CryptoPacker.class lock; a failed init leaves it null,
   * so the next call tries again.
   */
  private static Cipher decryptCipher;
  private static Cipher encryptCipher;
  /**
   * Both ciphers use this one transformation, which is why pack output can be read back by unpack.
   */
  public static final String cipherTransformation =
      String.format(StringDecoder2.tr(new byte[] {}, 164),
          StringDecoder2.tr(new byte[] {}, 13));

  private static Cipher getDecryptCipher() throws CipherException {
    synchronized (CryptoPacker.class) {
      if (decryptCipher == null) {
        try {
          Cipher cipher = Cipher.getInstance(cipherTransformation);
          cipher.init(Cipher.DECRYPT_MODE,
              new SecretKeySpec(getKey(), StringDecoder2.tr(new byte[] {}, 8)));
          decryptCipher = cipher;
        } catch (Exception e) {
          throw new CipherException(StringDecoder.tr(new byte[] {}, 247), e);
        }
      }
      return decryptCipher;
    }
  }

  private static byte[] decrypt(byte[] content) throws CipherException {
    Cipher cipher = getDecryptCipher();
    try {
      // doFinal resets the cipher so it can be reused, but two threads calling it at the same time
      // on the shared instance would interleave its state.
      synchronized (cipher) {
        return cipher.doFinal(content);
      }
    } catch (Exception e) {
      throw new CipherException(StringDecoder2.tr(new byte[] {}, 9), e);
    }
  }

  @SuppressLint("TrulyRandom")
  private static Cipher getEncryptCipher() throws CipherException {
    synchronized (CryptoPacker.class) {
      if (encryptCipher == null) {
        try {
          Cipher cipher = Cipher.getInstance(cipherTransformation);
          cipher.init(Cipher.ENCRYPT_MODE,
              new SecretKeySpec(getKey(), StringDecoder.tr(new byte[] {}, 1)));
          encryptCipher = cipher;
        } catch (Exception e) {
          throw new CipherException(StringDecoder.tr(new byte[] {}, 9), e);
        }
      }
      return encryptCipher;
    }
  }

  private static byte[] encrypt(byte[] content) throws CipherException {
    Cipher cipher = getEncryptCipher();
    try {
      synchronized (cipher) {
        return cipher.doFinal(content);
      }
    } catch (Exception e) {
      throw new CipherException(StringDecoder.tr(new byte[] {}, 178), e);
    }
  }

  private static byte[] getKey() {
    return keyBytes;
  }

  /**
   * For example, if the ciphertext is N bytes the result is 4 + N bytes: 0x5B, 0xC2, 0x01, 0x02,
   * then the ciphertext.
   */
  public static byte[] pack(byte[] content) throws PackException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      dos.write(magicHeader);
      // These two bytes become header[2] and header[3]; unpack rejects any buffer where they are
      // not 1 and 2.
      dos.writeByte(1);
      dos.writeByte(2);
      dos.write(encrypt(compress(content)));
      // Closing flushes the DataOutputStream into baos before toByteArray reads it.
      dos.close();
      return baos.toByteArray();
    } catch (Exception e) {
      throw new PackException(StringDecoder.tr(new byte[] {}, 132), e);
    }
  }

  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public static byte[] unpack(byte[] content) throws PackException {
    // A buffer of exactly 4 bytes passes this check and reaches decrypt with an empty array.
    if (content == null || content.length < 4) {
      throw new PackException(StringDecoder2.tr(new byte[] {}, 84), null);
    }
    try {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(content));
      byte[] header = new byte[4];
      // Any mismatch in the two magic bytes or the two format bytes rejects the buffer before
      // decryption.
      if (dis.read(header) < 4 || magicHeader[0] != header[0] || magicHeader[1] != header[1]
          || 1 != header[2] || 2 != header[3]) {
        throw new PackException(StringDecoder2.tr(new byte[] {}, 98), null);
      }
      // copyOfRange removes the header, so only the ciphertext reaches decrypt.
      return decompress(decrypt(Arrays.copyOfRange(content, 4, content.length)));
    } catch (Exception e) {
      // The header-mismatch PackException thrown above is also caught here and wrapped again as
      // the cause, under a different message.
      throw new PackException(StringDecoder.tr(new byte[] {}, 225), e);
    }
  }

  private static byte[] decompress(byte[] content) {
    return CompressUtil.decompress(content);
  }

  private static byte[] compress(byte[] content) {
    return CompressUtil.compress(content);
  }

  public static class PackException extends Exception {
    public PackException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }

  public static class CipherException extends Exception {
    public CipherException(String detailMessage, Throwable throwable) {
      super(detailMessage, throwable);
    }
  }
}
