package com.vivo.unionsdk.cmd;

/** Asks the client app for orders paid but not delivered. */
public class QueryOrderCommand extends BaseCommand {
    public QueryOrderCommand() {
        // Id sent as the command key, as the string "10011".
        super(10011);
    }
}
