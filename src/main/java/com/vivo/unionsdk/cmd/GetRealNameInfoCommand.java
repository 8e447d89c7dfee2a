package com.vivo.unionsdk.cmd;

/** Asks the client app for the account's real-name state. */
public class GetRealNameInfoCommand extends BaseCommand {
    public GetRealNameInfoCommand() {
        // Id sent as the command key, as the string "10014".
        super(10014);
    }
}
