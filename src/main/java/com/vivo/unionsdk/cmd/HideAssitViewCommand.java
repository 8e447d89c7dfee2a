package com.vivo.unionsdk.cmd;

/** Asks the client app to hide its floating assistant. */
public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(10008);
    }

    public void setCommandParams(long delay, String from) {
        // The delay is sent as a string. A null from is sent as "".
        addParam("delay", String.valueOf(delay));
        addParam("from", from);
    }
}
