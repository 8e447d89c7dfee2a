package ad.platform.core.common;

/** An ad platform account as the ad plugin receives it: the app id that the platform SDK is started with. */
public class AdSource {
    private final String appId;

    /**
     * The app id is stored as given; null is accepted.
     */
    public AdSource(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
