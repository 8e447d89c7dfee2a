package app.ads.platform.manager;

/** Callbacks a native ad view hands back to the agent that showed it. */
public final class NativeAdCallbacks {
    private NativeAdCallbacks() {
    }

    /** Called when the user closes a shown native ad; a template tells it as its close listener. */
    public interface OnNativeAdClose extends app.ad.video.holder.app.AdCloseListener {
        void close();

        @Override
        default void onClose() {
            // Bridges the template's close listener to close(), so implementers only write
            // close().
            close();
        }
    }
}
