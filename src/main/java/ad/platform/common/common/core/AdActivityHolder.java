/*
 * Keeps a weak reference to the activity that ads are shown in, and gives the Application from
 * that activity or, when none is held, from the shared ApplicationHolder. The first non-null
 * Application seen by setActivity or getApplication gets lifecycle callbacks registered. From then
 * on, each resumed activity becomes the held one, and destroying the held activity clears it.
 */
package ad.platform.common.common.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;



/**
 * The ad layer's context holder: the running Application and the activity ads are shown in
 * (set when the ad plugin starts, then the last resumed activity).
 */
public final class AdActivityHolder {
    /**
     * Created eagerly with the class, so every caller shares this one holder.
     */
    private static final AdActivityHolder instance = new AdActivityHolder();
    /**
     * Weak, so a finished activity can still be collected; until an activity is set, get() yields
     * null.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Set on the first registration, so callbacks are registered once only; a later, different
     * Application is never tracked.
     */
    private boolean tracking;

    public static AdActivityHolder getInstance() {
        return instance;
    }

    public Application getApplication() {
        Activity current = activity.get();
        // With no live activity, this falls back to the process-wide ApplicationHolder.
        Application app = current != null ? current.getApplication() : core.app.base.base.util.ApplicationHolder.getSharedInstance().getApplication();
        track(app);
        return app;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity current) {
        activity = new WeakReference<>(current);
        if (current != null) {
            // A null activity only clears the reference and registers nothing.
            track(current.getApplication());
        }
    }

    private synchronized void track(Application app) {
        if (tracking || app == null) {
            return;
        }
        tracking = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // The activity resumed most recently replaces whatever setActivity stored.
                activity = new WeakReference<>(a);
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Clears only when the destroyed activity is the one held, so destroying an older
                // activity after a newer one resumed keeps the newer one.
                if (activity.get() == a) {
                    activity = new WeakReference<>(null);
                }
            }
        });
    }
}
