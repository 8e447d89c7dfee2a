/*
 * A process-wide holder of a hide-ad flag and the latest deeplink parameters, which are replaced
 * as a whole and read back as a copy.
 */
package app.pay.bridge;

import java.util.HashMap;

/** Runtime settings of the shell: the hide-ad flag and the parameters a deeplink brought in. */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    /**
     * Defaults to 0 until setHideAdFlag is called.
     */
    private int hideAdFlag;
    private final HashMap<String, String> deeplinkParams = new HashMap<>();

    public static SdkConfig getInstance() {
        return instance;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    public synchronized void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams.clear();
        deeplinkParams.putAll(params);
    }

    public synchronized HashMap<String, String> getDeeplinkParams() {
        // Hands out a copy, so callers can change it without touching the stored parameters.
        return new HashMap<>(deeplinkParams);
    }
}
