/*
 * Fetches real-name information for the calling app on a worker thread. Once the SdkManager is
 * ready, it stores the caller's callback in the manager and checks the version code that
 * AppInfoUtils2 reports. It then either fails the callback at once or sends a
 * GetRealNameInfoCommand through the CommandClient singleton, leaving the callback stored in the
 * manager.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.AppInfoUtils2;

import stringguard.runtime.codec.core.text.StringDecoder2;

public class RealNameTask implements Runnable {

    public final VivoRealNameInfoCallback callback;
    public final Activity activity;
    public final SdkManager sdkManager;

    public RealNameTask(SdkManager sdkManager, VivoRealNameInfoCallback vivoRealNameInfoCallback, Activity activity) {
        this.sdkManager = sdkManager;
        this.callback = vivoRealNameInfoCallback;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // While the manager is not ready, nothing is stored or sent, so the callback is never
        // invoked.
        if (!SdkManager.isReady(this.sdkManager)) {
            return;
        }
        // The callback is stored before the version check because the failure branch below reads
        // it back from the manager, not from the field.
        SdkManager.setRealNameCallback(this.sdkManager, this.callback);
        int versionCode = AppInfoUtils2.getVersionCode(this.activity, StringDecoder2.timer(new byte[0], 68));
        // Only 1..639 fails fast; 639 fails, while 640 and anything 0 or below fall through to
        // sending the command.
        if (versionCode > 0 && versionCode < 640) {
            VivoRealNameInfoCallback realNameCallback = SdkManager.getRealNameCallback(this.sdkManager);
            if (realNameCallback != null) {
                realNameCallback.onGetRealNameInfoFailed();
                // Clears the stored callback so the manager no longer holds one that has already
                // been told of failure.
                SdkManager.setRealNameCallback(this.sdkManager, (VivoRealNameInfoCallback) null);
                return;
            }
            return;
        }
        GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
        CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), getRealNameInfoCommand);
    }
}
