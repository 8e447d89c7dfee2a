/*
 * The constructor binds the listener to one manager and leaves the other null; the resume and
 * destroy callbacks branch on which one is set. Resume records the game activity on the bound
 * manager. Pause untracks it on the client-app route. Destroy clears the stored activity if it is
 * this one and drops state keyed by the activity's canonical class name. The listener reaches the
 * manager's fields through static accessors.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;

import java.util.HashMap;

/**
 * Follows the game's activities. For the client-app route ({@link SdkManager}) it keeps the foreground activity and
 * the list the floating assistant depends on; for the web route ({@link AccountManager}) it keeps the current
 * activity and drops the account callbacks of destroyed screens.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private final SdkManager sdkManager;
    private final AccountManager accountManager;

    public ActivityLifecycleListener(SdkManager manager) {
        this.sdkManager = manager;
        this.accountManager = null;
    }

    public ActivityLifecycleListener(AccountManager manager) {
        this.sdkManager = null;
        this.accountManager = manager;
    }

    /**
     * Anonymous or local classes can have a null canonical name, and ActivityFilter then rejects
     * the activity.
     */
    private static boolean isGameActivity(Activity activity) {
        return ActivityFilter.isAllowed(activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isGameActivity(activity)) {
            return;
        }
        if (sdkManager != null) {
            SdkManager.setForegroundActivity(sdkManager, activity);
            SdkManager.trackActivity(sdkManager, activity);
        } else {
            AccountManager.setCurrentActivity(accountManager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (sdkManager != null && isGameActivity(activity)) {
            // Only the client-app route reacts to pause. The web route keeps its current activity
            // until another one resumes or it is destroyed.
            SdkManager.untrackActivity(sdkManager, activity, 200L, "pause");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy runs for every activity, SDK pages included, because the cleanup goes by class
        // name rather than through the game-activity filter.
        String key = activity.getClass().getCanonicalName();
        if (sdkManager != null) {
            // The check compares by identity, so a newer instance of the same class that has
            // already resumed is not cleared.
            if (SdkManager.getForegroundActivity(sdkManager) == activity) {
                SdkManager.setForegroundActivity(sdkManager, null);
            }
            HashMap callbacks = SdkManager.getAccountCallbacks(sdkManager);
            if (callbacks != null) {
                callbacks.remove(key);
            }
        } else {
            if (AccountManager.getCurrentActivity(accountManager) == activity) {
                AccountManager.setCurrentActivity(accountManager, null);
            }
            HashMap callbacks = AccountManager.getCallbacks(accountManager);
            if (callbacks != null) {
                callbacks.remove(key);
            }
            AccountManager.getLoginFlags(accountManager).remove(key);
        }
    }
}
