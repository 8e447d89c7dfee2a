package com.vivo.unionsdk.cmd;

/** Asks the client app to log the account out. */
public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(10004);
    }

    public void setCommandParams(int reason) {
        // The reason is sent as its decimal string.
        addParam("reason", String.valueOf(reason));
    }
}
