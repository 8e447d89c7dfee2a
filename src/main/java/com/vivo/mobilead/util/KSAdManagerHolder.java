package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

/** Holds the KS ad SDK for bidding. That SDK is not bundled in this app: it is never initialised and gives no tokens. */
public class KSAdManagerHolder {
    private static volatile boolean init;

    public static boolean isInit() {
        return init;
    }

    /** Bidding tokens of the KS SDK to send with an ad request (empty while the SDK is not initialised). */
    public static Map<String, String> getSdkToken(String posId) {
        return new HashMap<>();
    }
}
