package core.app.base.base.util;

import android.app.Application;

/**
 * Gives the running Application.
 */
public final class ActivityHolder2 {

    private static final ActivityHolder2 sharedInstance = new ActivityHolder2();
    private Application application;

    public static ActivityHolder2 getSharedInstance() {
        return sharedInstance;
    }

    public synchronized Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }
}
