package com.vivo.unionsdk.cmd;

/** Hands the game's channel to the client app. */
public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(10013);
    }

    public void setParams(String channel) {
        // A null channel is sent as "".
        addParam("channel", channel);
    }
}
