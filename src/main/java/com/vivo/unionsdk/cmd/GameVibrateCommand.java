package com.vivo.unionsdk.cmd;

/** Asks the client app to play a vibration effect. */
public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        // Id sent as the command key, as the string "10015".
        super(10015);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
