/*
 * Builds the request parameters from the channel and package name and hands them to DataLoader,
 * with a ChannelResponseParser and a ChannelRequestListener that wraps the caller's listener, so
 * the answer comes back as an integer code.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoader;

import java.util.HashMap;
import java.util.Map;

import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class ChannelRequester {

    public static void requestChannel(String packageName, String channel, ChannelManager.ChannelResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder2.timer(new byte[0], 88), channel);
        params.put(StringDecoder2.timer(new byte[0], 148), packageName);
        ChannelRequestListener reqListener = new ChannelRequestListener(listener);
        ChannelResponseParser parser = new ChannelResponseParser();
        // The load call returns nothing here; the outcome arrives later through reqListener.
        DataLoader.load(StringDecoder2.timer(new byte[0], 147), params, reqListener, parser);
    }

}
