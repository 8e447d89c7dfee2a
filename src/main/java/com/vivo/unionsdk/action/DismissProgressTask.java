/*
 * Runs one call that asks the manager to close the progress dialog shown for the given activity.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

/** Closes the start-up progress dialog shown over the activity. */
public class DismissProgressTask implements Runnable {
    private final SdkManager manager;
    private final Activity activity;

    public DismissProgressTask(SdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.dismissProgressDialog(manager, activity);
    }
}
