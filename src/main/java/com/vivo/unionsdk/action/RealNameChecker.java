/*
 * Stores the fill-real-name callback on the manager and runs a RealNameTask at once on the same
 * thread. A null callback or activity ends the task with nothing stored.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/** Fill-real-name flow: asks the client for the real-name state, then opens its form if needed. */
public class RealNameChecker implements Runnable {
    public final SdkManager manager;
    public final Activity activity;
    private final FillRealNameCallback callback;

    public RealNameChecker(SdkManager manager, FillRealNameCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (callback == null || activity == null) {
            return;
        }
        SdkManager.setRealNameCallback(manager, callback);
        // RealNameInfoCallback receives this checker and can reach the manager and activity
        // through its public fields.
        new RealNameTask(manager, new RealNameInfoCallback(this), activity).run();
    }
}
