package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.ContextUtils;

/** SDK texts, looked up by name among the app's string resources; "" when absent. */
public final class StringRes {
    private StringRes() {
    }

    public static String get(String name) {
        Context context = ContextUtils.getContext();
        // Before ContextUtils.init has run there is no context, so every lookup returns "" instead
        // of throwing.
        if (context == null || name == null) {
            return "";
        }
        // getIdentifier returns 0 for an unknown name, and that maps to "" below.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
