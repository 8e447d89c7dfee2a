package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/** Holds the GDT ad SDK for bidding. That SDK is not bundled in this app: it gives no tokens. */
public class GDTAdManagerHolder {
    /** Bidding tokens of the GDT SDK to send with an ad request (empty while the SDK is not initialised). */
    public static Map<String, String> getSdkToken(String posId) {
        // A new, empty map each call, so callers may add to it freely.
        return new HashMap<>();
    }
}
