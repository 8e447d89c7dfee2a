// Stand-in for the APK channel-reader library's result type (library not in the tree); holds no channel.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return channel != null && channel.length() > 0;
    }

    public String getChannel() {
        return channel;
    }
}
