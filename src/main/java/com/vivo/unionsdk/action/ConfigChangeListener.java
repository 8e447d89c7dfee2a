package com.vivo.unionsdk.action;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** On rotation and other config changes, shows the floating assistant again for the new layout. */
public class ConfigChangeListener implements ComponentCallbacks {
    private final SdkManager manager;

    public ConfigChangeListener(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the current foreground activity is tracked again. With none set, nothing happens.
        Activity activity = SdkManager.getForegroundActivity(manager);
        if (activity != null) {
            SdkManager.trackActivity(manager, activity);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
