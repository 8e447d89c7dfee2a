/*
 * Once the SDK manager is initialized, sends a GameVibrateCommand carrying the stored effect id to
 * the server side under the foreground activity's package name; before initialization it does
 * nothing.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.LogUtils;

import obfuscator.runtime.strings.codec.decoder.StringDecoder2;

public class GameVibrateTask implements Runnable {
    public final SdkManager manager;
    public final int effectId;

    public GameVibrateTask(SdkManager manager, int effectId) {
        this.manager = manager;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (SdkManager.isInitialized(manager)) {
            // Without a pay SDK, the request is logged as an error and dropped, so the effect id
            // is never sent.
            if (!SdkManager.getPayFlowController(manager).hasPaySdk()) {
                LogUtils.e(StringDecoder2.timer(new byte[]{}, 68), StringDecoder2.timer(new byte[]{}, 239));
                return;
            }
            GameVibrateCommand cmd = new GameVibrateCommand();
            cmd.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getForegroundActivity(manager).getPackageName(), cmd);
        }
    }
}
