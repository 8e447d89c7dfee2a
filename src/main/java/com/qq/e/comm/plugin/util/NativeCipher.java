/*
 * Holds a user-agent string fixed at class initialisation and exposes string encryption and
 * decryption, each delegated to gdtadv.getobjresult with its own index.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import strings.decode.decode.core.core.PrimaryStringDecoder;

import yaq.gdtadv;

public class NativeCipher {
    public static final String userAgent
            ;
    private static final String settingsValue;
    private static final String userAgentTemplate;

    static {
        // These assignments run once, when the class is first initialised, so later changes to the
        // GDTADManager setting never reach the final fields.
        userAgentTemplate = String.format(PrimaryStringDecoder.decode(new byte[]{}, 219),PrimaryStringDecoder.decode(new byte[]{}, 116));
        settingsValue = GDTADManager.getInstance().getSM().getString(PrimaryStringDecoder.decode(new byte[]{}, 51));
        // An empty or null setting falls back to a built-in default, so the stored setting is used
        // only when it has content.
        userAgent = TextUtils.isEmpty(settingsValue) ? PrimaryStringDecoder.decode(new byte[]{}, 108) : settingsValue;
    }

    // The method bodies below are resolved in native code by index.
    private static String getRuntimeKey() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    /**
     * Each wrapper passes its index, the constant 1 and its argument, then casts the result; a
     * result of another type raises ClassCastException.
     */
    public static String encryptString(String s) {
        return (String) gdtadv.getobjresult(176, 1, s);
    }

    private static byte[] encryptBytes(byte[] buffer) throws NoSuchPaddingException , NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, buffer);
    }

    public static String decryptString(String s) {
        return (String) gdtadv.getobjresult(178, 1, s);
    }

    private static byte[] decryptBytes(byte[] buffer) throws  NoSuchPaddingException , NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, buffer);
    }
}
