/*
 * Sends jump command 53 under the foreground activity's package through the command client.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;

/** Opens the client's real-name form over the foreground activity. */
public class OpenRealNameTask implements Runnable {
    private final SdkManager manager;

    public OpenRealNameTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Activity activity = SdkManager.getForegroundActivity(manager);
        // Stops before sending if there is no foreground activity or if checkState, called with
        // true, fails.
        if (activity == null || !SdkManager.checkState(manager, true)) {
            return;
        }
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 53, null));
    }
}
