/*
 * Process-wide singleton that forwards to SecBoxCipher's own instance: it produces a random key as
 * bytes, uses a given key to turn a request url or parameter map into their secured form, and
 * reports the cipher library's version number and name. Any SecBoxCipherException from the library
 * reaches the caller unchanged.
 */
package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.Map;

/** Encrypts request urls and params for the ad server through SecBoxCipher. */
public class VivoCipher {
    private static final VivoCipher INSTANCE = new VivoCipher();

    public static VivoCipher getInstance() {
        return INSTANCE;
    }

    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        return SecBoxCipher.getInstance().generateAdvRandomKey();
    }

    public String toSecurityUrl(String url, byte[] aesKey) throws SecBoxCipherException {
        return SecBoxCipher.getInstance().toSecurityUrl(url, aesKey);
    }

    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] aesKey) throws SecBoxCipherException {
        return SecBoxCipher.getInstance().toSecurityMap(params, aesKey);
    }

    public int getSdkVersion() {
        return SecBoxCipher.getSdkVersion();
    }

    public String getSdkVersionName() {
        return SecBoxCipher.getSdkName();
    }
}
