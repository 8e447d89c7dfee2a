package app.ads.platform.manager;

/** Callbacks a native ad view hands back to the agent that showed it. */
public final class NativeAdCallbacks {
    private NativeAdCallbacks() {
    }

    /** Called when the user closes a shown native ad. */
    public interface OnNativeAdClose {
        void close();
    }
}
