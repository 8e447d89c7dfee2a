/*
 * Maps integer error codes to message text kept in a static SparseArray, which each lookup fills
 * through initMessages whenever the table is empty. The resolveCode methods each glue a decoded
 * text prefix in front of the code and parse the result back to an int. resolveErrorCode hands the
 * code to a conversion in the config Error class.
 */
package com.vivo.mobilead.unified.base.error;

import android.text.TextUtils;
import android.util.SparseArray;

import secure.strings.strings.codec.codec.StringDecoder;
import secure.strings.strings.codec.codec.StringDecoder2;

public class ErrorCodes {
    /**
     * Shared by both lookups, which treat an empty table as not yet filled.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    public static String getMessage(int errorCode) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(errorCode);
        // A code with no entry, or with an empty entry, gets a fixed decoded fallback text instead
        // of null.
        return TextUtils.isEmpty(message) ? StringDecoder.decode(new byte[0], 233) : message;
    }

    public static String getMessageOrDefault(int errorCode, String defaultMessage) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(errorCode);
        // For example, getMessageOrDefault(20004, "x") returns "x" because 20004 is never put in
        // the table.
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    /**
     * Holds nine entries: codes 2, 4 and 5, 20001 to 20003, and 20005 to 20007.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder2.decode(new byte[0], 98));
        messages.put(4, StringDecoder2.decode(new byte[0], 80));
        messages.put(5, StringDecoder2.decode(new byte[0], 68));
        messages.put(20001, StringDecoder2.decode(new byte[0], 46));
        messages.put(20002, StringDecoder2.decode(new byte[0], 174));
        messages.put(20003, StringDecoder2.decode(new byte[0], 126));
        messages.put(20005, StringDecoder.decode(new byte[0], 108));
        messages.put(20006, StringDecoder.decode(new byte[0], 249));
        messages.put(20007, StringDecoder.decode(new byte[0], 11));
    }

    // Prepends a prefix to the code and parses it back; the code is returned unchanged if that fails.
    public static int resolveCodeA(int errorCode) {
        try {
            errorCode = Integer.parseInt(StringDecoder.decode(new byte[0], 45) + errorCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int resolveCodeB(int errorCode) {
        try {
            // If the joined text is not a valid int, parseInt throws and the catch keeps the
            // original code. An example is a result above 2147483647.
            errorCode = Integer.parseInt(StringDecoder2.decode(new byte[0], 134) + errorCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int resolveCodeC(int errorCode) {
        try {
            errorCode = Integer.parseInt(StringDecoder.decode(new byte[0], 249) + errorCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int resolveCodeD(int errorCode) {
        try {
            errorCode = Integer.parseInt(StringDecoder.decode(new byte[0], 112) + errorCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int resolveCodeF(int errorCode) {
        try {
            errorCode = Integer.parseInt(StringDecoder.decode(new byte[0], 191) + errorCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int resolveErrorCode(int errorCode) {
        // No prefix is added here; the result is whatever vivoServerCodeConvert returns.
        return com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(errorCode);
    }
}
