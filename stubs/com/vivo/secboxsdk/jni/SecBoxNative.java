// Stand-in for the cipher SDK's JNI bridge (its native library is not shipped); every call fails.
package com.vivo.secboxsdk.jni;

import com.vivo.secboxsdk.SecBoxCipherException;

public final class SecBoxNative {
    private SecBoxNative() {
    }

    public static byte[] aesEncrypt(byte[] clearText, byte[] key, byte[] seed) throws SecBoxCipherException {
        throw new SecBoxCipherException("native cipher library not available", -1000);
    }

    public static byte[] aesDecrypt(byte[] body, byte[] key, byte[] seed) throws SecBoxCipherException {
        throw new SecBoxCipherException("native cipher library not available", -1000);
    }

    public static byte[] rsaEncrypt(byte[] key) throws SecBoxCipherException {
        throw new SecBoxCipherException("native cipher library not available", -1000);
    }
}
