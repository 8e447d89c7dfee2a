package com.vivo.unionsdk.cmd;

/** Asks the client app to set up its link back to this game. */
public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        // Id sent as the command key, as the string "10005".
        super(10005);
    }
}
