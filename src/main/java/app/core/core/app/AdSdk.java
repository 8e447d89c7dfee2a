package app.core.core.app;

import com.invjns.ConfigStore;

/**
 * Account state the pay rules look at.
 */
public final class AdSdk {

    private static final AdSdk instance = new AdSdk();
    private static final String KEY_VIP = "vip";

    public static AdSdk getInstance() {
        return instance;
    }

    /** Whether the account is marked as a member in the stored settings. */
    public boolean isVip() {
        // Only a stored value of exactly 1 counts. A missing key reads as 0, so the account is not
        // a member.
        return ConfigStore.getInt(KEY_VIP, 0) == 1;
    }
}
