// Stand-in for the Kuaishou ad SDK's entry point (the SDK is not bundled; no registry serves it). Loads nothing.
package com.kwad.sdk.api;

public class KsAdSDK {
    /** The stand-in loader: every load ends in onError, as no ad network is bundled. */
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }
    };

    public static String getSDKVersion() {
        // Returns null, unlike the Kuaishou SDK's version string.
        return null;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
