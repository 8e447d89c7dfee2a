package com.vivo.unionsdk.cmd;

/** Asks the client app to stop the vibration. */
public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        // Id sent as the command key, as the string "10016".
        super(10016);
    }
}
