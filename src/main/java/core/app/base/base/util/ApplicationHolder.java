/*
 * Lazily finds the running Application through reflection on ActivityThread.currentApplication and
 * caches it in one process-wide instance.
 */
package core.app.base.base.util;

import android.app.Application;

/**
 * Gives the running Application.
 */
public final class ApplicationHolder {

    private static final ApplicationHolder sharedInstance = new ApplicationHolder();
    private Application application;

    public static ApplicationHolder getSharedInstance() {
        return sharedInstance;
    }

    public synchronized Application getApplication() {
        // The value is cached only once non-null. While the lookup fails or returns null, each
        // call returns null and tries again. synchronized keeps the lookup to one thread at a
        // time.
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
