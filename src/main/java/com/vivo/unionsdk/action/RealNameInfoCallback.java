/*
 * Turns the outcome of a real-name info query into a status code on the SDK manager, reached
 * through the owning RealNameChecker. Failure sets 3 and a real-name user sets 0. For other users
 * the current task decides: a PayCallbackHost that requires real name sets 4, and one that does
 * not triggers a JumpCommand of type 53 from the checker's activity.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.callback.BaseTask;
import com.vivo.unionsdk.callback.PayCallbackHost;

import java.util.HashMap;

import obfuscator.runtime.strings.codec.decoder.StringDecoder;
import obfuscator.runtime.strings.codec.decoder.StringDecoder2;

public class RealNameInfoCallback implements VivoRealNameInfoCallback {
    public final RealNameChecker outer;

    public RealNameInfoCallback(RealNameChecker outer) {
        this.outer = outer;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        SdkManager.setRealNameStatus(outer.manager, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealname, int ageRange) {
        // The age range is ignored; only isRealname drives the result.
        if (isRealname) {
            SdkManager.setRealNameStatus(outer.manager, 0);
        } else {
            BaseTask current = SdkManager.getTaskManager(outer.manager).getCurrent();
            // If the current task is null or not a PayCallbackHost, nothing happens and the status
            // is left unchanged.
            if (current instanceof PayCallbackHost) {
                PayCallbackHost host = (PayCallbackHost) current;
                if (host.isRealNameRequired()) {
                    SdkManager.setRealNameStatus(outer.manager, 4);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder2.timer(new byte[]{}, 203), StringDecoder.client(new byte[]{-76}, 131));
                    JumpCommand cmd = new JumpCommand(outer.activity, 53, params);
                    CommandClient.getInstance().sendCommandToServer(outer.activity.getPackageName(), cmd);
                }
            }
        }
    }
}
