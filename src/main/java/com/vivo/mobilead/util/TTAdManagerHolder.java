package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;
import java.util.Map;

/** Holds the TT ad SDK for bidding. That SDK is not bundled in this app: it is never initialised and gives no tokens. */
public class TTAdManagerHolder {
    private static volatile boolean init;

    public static boolean isInit() {
        return init;
    }

    /** Bidding tokens of the TT SDK to send with an ad request (empty while the SDK is not initialised). */
    public static Map<String, String> getSdkToken(String posId, int adType) {
        return new HashMap<>();
    }

    /** Bidding tokens of the TT SDK for the given ad slot (empty while the SDK is not initialised). */
    public static Map<String, String> getSdkToken(com.bytedance.sdk.openadsdk.AdSlot adSlot, int adType) {
        return getSdkToken(adSlot == null ? null : adSlot.getCodeId(), adType);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
