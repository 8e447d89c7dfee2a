package com.vivo.unionsdk.cmd;

/** Tells the client app this game has started, with its channel and version. */
public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(10002);
    }

    public void setParams(String channel, int versionCode) {
        addParam("channel", channel);
        // The version code is sent as a string. A null channel is sent as "".
        addParam("versionCode", String.valueOf(versionCode));
    }
}
