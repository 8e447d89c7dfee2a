package com.vivo.unionsdk.cmd;

/** Tells the client app the game took the login. */
public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(10003);
    }

    public void setCommandParams(boolean unionPayOpen, boolean fromPlugin) {
        // Both flags are sent as the strings "true" or "false".
        addParam("unionPayOpen", String.valueOf(unionPayOpen));
        addParam("fromPlugin", String.valueOf(fromPlugin));
    }
}
