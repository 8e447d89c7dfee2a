package com.vivo.unionsdk.cmd;

/** Tells the client app this game handles missed orders. */
public class MissOrderHandlerCommand extends BaseCommand {
    public MissOrderHandlerCommand() {
        // Id sent as the command key, as the string "10010".
        super(10010);
    }
}
