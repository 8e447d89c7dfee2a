package app.ads.platform.manager;

/**
 * Platform-wide ad switches set before the ad SDK starts: whether ads are on, and the target platform number.
 */
public final class AdPlatformSettings {

    private static final AdPlatformSettings instance = new AdPlatformSettings();
    /**
     * Both fields are volatile, so values set on one thread are seen by an SDK start on another
     * thread.
     */
    private volatile boolean enabled;
    private volatile int target;

    public static AdPlatformSettings getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
