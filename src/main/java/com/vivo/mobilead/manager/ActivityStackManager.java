/*
 * Keeps one shared count of started activities and calls the listener with true when the count
 * goes from 0 to 1, and with false when it returns to 0. The count and the listener are read under
 * the instance lock, but the listener is called after the lock is released, so a slow callback
 * does not hold up other activity events.
 */
package com.vivo.mobilead.manager;

/** Counts the started activities and tells the listener when the app goes to the foreground or the background. */
public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private int startedCount;
    private ActivityStateListener stateListener;

    public interface ActivityStateListener {
        void onForegroundChanged(boolean appForeground);
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void setStateListener(ActivityStateListener listener) {
        this.stateListener = listener;
    }

    public void activityStarted(String activityName) {
        ActivityStateListener listener;
        synchronized (this) {
            startedCount++;
            listener = startedCount == 1 ? stateListener : null;
        }
        if (listener != null) {
            listener.onForegroundChanged(true);
        }
    }

    public void activityStopped() {
        ActivityStateListener listener;
        synchronized (this) {
            // Extra stops never push the count below zero; a stop while it is already zero reports
            // false again.
            if (startedCount > 0) {
                startedCount--;
            }
            listener = startedCount == 0 ? stateListener : null;
        }
        if (listener != null) {
            listener.onForegroundChanged(false);
        }
    }
}
