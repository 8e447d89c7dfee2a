/*
 * Runs one named union command on a worker thread once the SdkManager is ready. A reported version
 * code of 640 or below answers the callback at once without contacting anything. Otherwise the
 * callback is registered in the manager under the command name, and a VivoUnionCommand carrying
 * the name and params is sent through the CommandClient singleton.
 */
package com.vivo.unionsdk.action;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.AppInfoUtils2;

import stringguard.runtime.codec.core.text.StringDecoder;
import stringguard.runtime.codec.core.text.StringDecoder2;

public class UnionCommandTask implements Runnable {

    public final String commandName;
    public final String commandParams;
    public final VivoCallback callback;
    public final Context context;
    public final SdkManager sdkManager;

    public UnionCommandTask(SdkManager sdkManager, Context context, VivoCallback vivoCallback, String str, String str2) {
        this.sdkManager = sdkManager;
        this.context = context;
        this.callback = vivoCallback;
        this.commandName = str;
        this.commandParams = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!SdkManager.isReady(this.sdkManager)) {
            return;
        }
        // The threshold includes 640 and any zero or negative result: 640 answers immediately with
        // the decoded result string and an empty payload, while 641 goes on to send.
        if (AppInfoUtils2.getVersionCode(this.context, StringDecoder.client(new byte[0], 40)) <= 640) {
            this.callback.onCallbackResult(this.commandName, StringDecoder2.timer(new byte[0], 109), "");
            return;
        }
        // Registration happens before sending and is keyed by the command name, which is the only
        // key the reply can be matched on.
        SdkManager.getVivoCallbacks(this.sdkManager).put(this.commandName, this.callback);
        VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
        vivoUnionCommand.setCommandParams(this.commandName, this.commandParams);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), vivoUnionCommand);
    }
}
