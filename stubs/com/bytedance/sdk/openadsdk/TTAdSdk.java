// Stand-in for the Pangle (TT) ad SDK's entry point (the SDK is not bundled; no registry serves it). Reports no version.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            return null;
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
