/*
 * Once the SDK manager is initialized, sends a ShowCoolLightCommand carrying the stored level to
 * the server side under the foreground activity's package name; before initialization it does
 * nothing.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.LogUtils;

import obfuscator.runtime.strings.codec.decoder.StringDecoder2;

public class ShowCoolLightTask implements Runnable {
    public final SdkManager manager;
    public final int level;

    public ShowCoolLightTask(SdkManager manager, int level) {
        this.manager = manager;
        this.level = level;
    }

    @Override
    public void run() {
        if (SdkManager.isInitialized(manager)) {
            // Unlike the vibrate tasks, this checks for the pay center APK rather than the pay
            // SDK; if it is missing, the request is logged as an error and dropped.
            if (!SdkManager.getPayFlowController(manager).hasPayCenterApk()) {
                LogUtils.e(StringDecoder2.timer(new byte[]{}, 81), StringDecoder2.timer(new byte[]{}, 121));
                return;
            }
            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            cmd.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getForegroundActivity(manager).getPackageName(), cmd);
        }
    }
}
