package app.ads.platform.manager;

/**
 * Platform-wide ad switches set before the ad SDK starts: whether ads are on, and the target platform number.
 */
public final class AdManager2 {

    private static final AdManager2 instance = new AdManager2();
    private volatile boolean enabled;
    private volatile int target;

    public static AdManager2 getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
