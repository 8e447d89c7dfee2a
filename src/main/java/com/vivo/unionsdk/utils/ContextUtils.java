package com.vivo.unionsdk.utils;

import android.content.Context;

/** Holds the application context for helpers that are called without one. */
public final class ContextUtils {
    private static Context appContext;

    private ContextUtils() {
    }

    /**
     * A null context is ignored, so an earlier value stays.
     */
    public static void init(Context context) {
        if (context != null) {
            // The application context is kept so no activity is held after it ends; the given
            // context is used only when that is null.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
