// Stand-in for the Pangle (TT) ad SDK's dislike dialog (the SDK is not bundled; no registry serves it).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
