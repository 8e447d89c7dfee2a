/*
 * Adds the caller's account callback to the manager's map of callback sets. It then either calls
 * showPayPending on the activity when the silent state check passes, or marks that activity as
 * pending with type 0 and shows the progress dialog. A null activity ends the task before anything
 * is stored.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** Registers the activity's account callback and opens the client's login, or waits for start-up to finish. */
public class LoginTask implements Runnable {
    private final SdkManager manager;
    private final Activity activity;
    private final VivoAccountCallback callback;

    public LoginTask(SdkManager manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        // The map is created lazily, and the one that setAccountCallbacks returns is the one
        // filled in.
        HashMap callbacks = SdkManager.getAccountCallbacks(manager);
        if (callbacks == null) {
            callbacks = SdkManager.setAccountCallbacks(manager, new HashMap());
        }
        if (callback != null) {
            // The key is the class name, so every instance of one activity class shares one set,
            // and adding the same callback twice keeps one entry.
            String key = activity.getClass().getCanonicalName();
            HashSet set = (HashSet) callbacks.get(key);
            if (set == null) {
                set = new HashSet();
                callbacks.put(key, set);
            }
            set.add(callback);
        }
        if (SdkManager.checkStateSilently(manager)) {
            manager.showPayPending(activity);
        } else {
            SdkManager.setPendingType(manager, 0);
            SdkManager.setPendingActivity(manager, activity);
            SdkManager.showProgressDialog(manager, activity);
        }
    }
}
