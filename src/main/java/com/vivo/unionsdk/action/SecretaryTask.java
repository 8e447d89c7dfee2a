/*
 * Sends a jump-indirect command carrying the secretary jump type under the manager's package name.
 * It goes through the command client only when checkState, called with true, passes.
 */
package com.vivo.unionsdk.action;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

/** Asks the client app to open its secretary page. */
public class SecretaryTask implements Runnable {
    private final SdkManager manager;

    public SecretaryTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!SdkManager.checkState(manager, true)) {
            return;
        }
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.SECRETARY);
        CommandClient.getInstance().sendCommandToServer(SdkManager.getPackageName(manager), command);
    }
}
