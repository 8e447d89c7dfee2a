/*
 * Runs on the main thread to give one channel result to every callback waiting in ChannelManager
 * and then empty the list, so each registered callback is answered once per dispatch.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.LogUtils;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;

public class ChannelNotifyTask implements Runnable {

    public final ChannelManager manager;

    public final String channel;

    public ChannelNotifyTask(ChannelManager manager, String channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void run() {
        String result = channel;
        // A null result becomes the empty string.
        if (result == null) {
            result = "";
        }
        // With this status the locally stored channel is handed out instead of the given one
        if (ChannelManager.getChannelStatus(manager) == ChannelManager.READ_SUCCESS) {
            result = ChannelManager.getChannelFrom(manager);
        }
        for (int i = 0; i < ChannelManager.getCallbacks(manager).size(); i++) {
            ChannelManager.getCallbacks(manager).get(i).onReadResult(result);
        }
        // Clearing after the loop also drops any callback added on another thread while the loop
        // ran, without calling it.
        ChannelManager.getCallbacks(manager).clear();
        String str = StringDecoder.client(new byte[0], 133) + result;
        LogUtils.d(StringDecoder.client(new byte[0], 72), str);
    }
}
