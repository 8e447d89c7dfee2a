package sdk.platform.base.app.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import sdk.platform.base.app.context.AppContextProvider;

/**
 * App settings the SDK side needs.
 */
public final class SdkConfig {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    /** The launcher activity's class name relative to the package (as Activity.getLocalClassName gives it). */
    public String getName() {
        Context context = AppContextProvider.getInstance().getContext();
        // Returns an empty string, never null, when there is no context or no launcher activity.
        if (context == null) {
            return "";
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return "";
        }
        String cls = component.getClassName();
        String prefix = context.getPackageName() + ".";
        // For example, package com.example.app and class com.example.app.ui.Main give "ui.Main"; a
        // class outside the package comes back whole.
        return cls.startsWith(prefix) ? cls.substring(prefix.length()) : cls;
    }
}
