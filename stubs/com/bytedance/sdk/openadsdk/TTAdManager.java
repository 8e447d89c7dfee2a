// Stand-in for the Pangle (TT) ad SDK's manager (the SDK is not bundled; no registry serves it).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSDKVersion();

    TTAdNative createAdNative(Context context);
}
