package app.core.common.base;

import android.content.Context;

import app.shared.common.runtime.ActivityTracker;

/** The application context for the module helpers, taken from where the process keeps it. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the tracker on every call, so it follows the last application stored there.
     */
    public Context getContext() {
        return ActivityTracker.current().getApplication();
    }
}
