/*
 * Handles an exit request by storing the caller's exit callback on the SDK manager, then either
 * confirming exit at once or deferring to the server. The task manager's current task decides
 * which. When that task is a PayCallbackHost that does not report exit confirmation, a JumpCommand
 * of type 31 is sent and the callback stays stored. In every other case the callback fires
 * immediately and is cleared.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.callback.BaseTask;
import com.vivo.unionsdk.callback.PayCallbackHost;

import obfuscator.runtime.strings.codec.decoder.StringDecoder2;

public class ExitConfirmTask implements Runnable {
    public final SdkManager manager;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitConfirmTask(SdkManager manager, VivoExitCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // While an exit is already in progress a long toast is shown, but the flow still continues
        // and replaces the stored callback.
        if (SdkManager.isExiting(manager)) {
            Toast.makeText(SdkManager.getForegroundActivity(manager), ResourceHelper.getString(StringDecoder2.timer(new byte[]{}, 135)), 1).show();
        }
        SdkManager.setExitCallback(manager, callback);
        // A null current task fails the instanceof test and falls to the else branch, which
        // confirms exit immediately.
        BaseTask current = SdkManager.getTaskManager(manager).getCurrent();
        if (current instanceof PayCallbackHost) {
            PayCallbackHost host = (PayCallbackHost) current;
            if (host.isExitConfirm()) {
                // The callback is read back from the manager rather than from the field, and the
                // stored reference is cleared right after it fires.
                SdkManager.getExitCallback(manager).onExitConfirm();
                SdkManager.setExitCallback(manager, null);
            } else {
                JumpCommand cmd = new JumpCommand(activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else {
            SdkManager.getExitCallback(manager).onExitConfirm();
            SdkManager.setExitCallback(manager, null);
        }
    }
}
