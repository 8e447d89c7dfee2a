package com.vivo.unionsdk.open;

/** Receives the channel read from the package. */
public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
