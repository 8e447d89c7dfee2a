// Stand-in for the Pangle (TT) ad SDK's constants (the SDK is not bundled; no registry serves it).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
