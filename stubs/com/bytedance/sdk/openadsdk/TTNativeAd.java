// Stand-in for the Pangle (TT) ad SDK's self-render ad (the SDK is not bundled; no registry serves it).
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    int getImageMode();
}
