/*
 * Keeps the shared ActivityTracker pointed at the current application and activity as lifecycle
 * callbacks arrive, and passes application create and activity create, resume and pause on to the
 * tracker hub. One lazily made instance serves all callers, and init only sets the flag that
 * isInitialized reports.
 */
package app.core.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.shared.common.runtime.ActivityTracker;

/** Lifecycle delegate of the lifecycle service: keeps the application and the activity in front. */
public class LifecycleDelegate {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LifecycleDelegate instance;
    private boolean initialized;

    public static LifecycleDelegate getInstance() {
        if (instance == null) {
            synchronized (LifecycleDelegate.class) {
                // Checked again under the lock so two threads that both passed the first check
                // still make only one instance.
                if (instance == null) {
                    instance = new LifecycleDelegate();
                }
            }
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    /**
     * The context is ignored; this overload behaves exactly like init().
     */
    public void init(Context context) {
        init();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // The application is recorded here as well as in applicationOnCreate, because
        // attachBaseContext runs before onCreate and the tracker then has it earlier.
        ActivityTracker.current().setApplication(application);
    }

    public void applicationOnCreate(Application application) {
        ActivityTracker.current().setApplication(application);
        com.kz.tracker.TrackerHub.getInstance().applicationOnCreate(application);
    }

    public void activityOnCreate(Activity activity) {
        ActivityTracker.current().setActivity(activity);
        com.kz.tracker.TrackerHub.getInstance().onCreate(activity);
    }

    /**
     * Only updates the tracked activity; the tracker hub is not told about starts.
     */
    public void activityOnStart(Activity activity) {
        ActivityTracker.current().setActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        ActivityTracker.current().setActivity(activity);
        com.kz.tracker.TrackerHub.getInstance().onResume(activity);
    }

    public void activityOnPause(Activity activity) {
        // The tracked activity is not cleared on pause, so it stays the last resumed one.
        com.kz.tracker.TrackerHub.getInstance().onPause(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnNewIntent(Intent intent) {
    }
}
