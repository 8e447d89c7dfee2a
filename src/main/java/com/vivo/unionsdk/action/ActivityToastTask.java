/*
 * Records the given activity on the SDK manager, then shows a short toast with a resource string
 * on the foreground activity, but only when the manager has a task manager that holds tasks.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;

import obfuscator.runtime.strings.codec.decoder.StringDecoder;

public class ActivityToastTask implements Runnable {
    public final SdkManager manager;
    public final Activity activity;

    public ActivityToastTask(SdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.updateActivity(manager, activity);
        // The null check comes first, so getCount is never called on a missing task manager; a
        // count of zero shows nothing.
        if (SdkManager.getTaskManager(manager) != null && SdkManager.getTaskManager(manager).getCount() != 0) {
            Toast.makeText(SdkManager.getForegroundActivity(manager), ResourceHelper.getString(StringDecoder.client(new byte[]{}, 248)), 0).show();
        }
    }
}
