package com.vivo.unionsdk.channel;

import android.text.TextUtils;

import com.vivo.unionsdk.net.DataResponse;

/** The channel server's answer: the channel and its flag. */
public class ChannelResponse extends DataResponse {
    private String channel;
    private boolean flag;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /** The server named a channel. */
    public boolean isSuccess() {
        // A null or empty channel counts as failure, whatever the flag says.
        return !TextUtils.isEmpty(channel);
    }
}
