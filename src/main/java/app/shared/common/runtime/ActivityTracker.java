package app.shared.common.runtime;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/** Where the process keeps its application and its current activity. */
public class ActivityTracker {
    private static final ActivityTracker tracker = new ActivityTracker();
    private Application application;
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityTracker current() {
        return tracker;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        if (application == null && activity != null) {
            application = activity.getApplication();
        }
    }
}
