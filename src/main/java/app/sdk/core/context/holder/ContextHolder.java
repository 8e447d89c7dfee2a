package app.sdk.core.context.holder;

import android.content.Context;

/**
 * Gives the application context of the running process.
 */
public final class ContextHolder {

    private static final ContextHolder current = new ContextHolder();

    public static ContextHolder getCurrent() {
        return current;
    }

    public Context getContext() {
        return core.app.base.base.util.ApplicationHolder.getSharedInstance().getApplication();
    }
}
