package app.ad.agent.config.store;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Display configuration the ad templates pick their layouts by. */
public final class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();

    private ConfigUtils() {}

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    /** 0 while the screen is landscape (horizontal layouts), 1 while it is portrait. */
    public int getConfigType() {
        // This reads the system configuration, not an activity's, so any orientation other than
        // landscape counts as portrait, including undefined.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
