package com.vivo.unionsdk.cmd;

/** Registers this game for the client app's secretary messages. */
public class RegisterSecretaryCommand extends BaseCommand {
    public RegisterSecretaryCommand() {
        // Id sent as the command key, as the string "10018".
        super(10018);
    }
}
