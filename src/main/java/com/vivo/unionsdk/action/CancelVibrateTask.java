/*
 * Once the SDK manager is initialized, asks the server side to cancel vibration by sending a
 * CancelVibrateCommand tagged with the foreground activity's package name; before initialization
 * it does nothing.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.LogUtils;

import obfuscator.runtime.strings.codec.decoder.StringDecoder;

public class CancelVibrateTask implements Runnable {
    public final SdkManager manager;

    public CancelVibrateTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (SdkManager.isInitialized(manager)) {
            // Without a pay SDK, the request is only logged as an error and dropped.
            if (!SdkManager.getPayFlowController(manager).hasPaySdk()) {
                LogUtils.e(StringDecoder.client(new byte[]{}, 120), StringDecoder.client(new byte[]{}, 205));
                return;
            }
            CancelVibrateCommand cmd = new CancelVibrateCommand();
            CommandClient.getInstance().sendCommandToServer(SdkManager.getForegroundActivity(manager).getPackageName(), cmd);
        }
    }
}
