// Stand-in for the Pangle (TT) ad SDK's entry point (the SDK is not bundled; no registry serves it). Reports no version.
package com.bytedance.sdk.openadsdk;

import android.content.Context;


public class TTAdSdk {
    /** The stand-in loader: every load ends in onError, as no ad network is bundled. */
    private static final TTAdNative AD_NATIVE = new TTAdNative() {
        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            if (listener != null) {
                listener.onError(-1, null);
            }
        }
    };

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            // Returns null, where the Pangle SDK returns its version string.
            return null;
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return AD_NATIVE;
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
