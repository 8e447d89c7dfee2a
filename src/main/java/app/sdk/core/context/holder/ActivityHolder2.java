package app.sdk.core.context.holder;

import android.content.Context;

/**
 * Gives the application context of the running process.
 */
public final class ActivityHolder2 {

    private static final ActivityHolder2 current = new ActivityHolder2();

    public static ActivityHolder2 getCurrent() {
        return current;
    }

    public Context getContext() {
        return core.app.base.base.util.ActivityHolder2.getSharedInstance().getApplication();
    }
}
