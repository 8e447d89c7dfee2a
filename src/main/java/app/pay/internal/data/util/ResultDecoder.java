package app.pay.internal.data.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes the Base64 payload of a server result (e.g. the real-name answer) to its JSON text. */
public class ResultDecoder {

    public static String decode(String data) {
        // A null input gives null back instead of throwing.
        if (data == null) {
            return null;
        }
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
