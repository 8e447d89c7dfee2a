package com.vivo.unionsdk.cmd;

/** Asks the client app to show the phone's light effect. */
public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        // Id sent as the command key, as the string "10017".
        super(10017);
    }

    public void setLevel(int level) {
        // The level is sent as its decimal string.
        addParam("level", String.valueOf(level));
    }
}
