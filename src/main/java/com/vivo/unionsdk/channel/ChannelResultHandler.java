/*
 * Receives the integer code from the channel request, sets ChannelManager's status from it and
 * then has the manager notify waiting callbacks with the server's channel. Code 1 sets
 * READ_SUCCESS and also saves it; 0 sets REQUEST_SUCCESS in memory only; any other code resets to
 * INIT and reports the code in a log entry.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.report.ReportManager;

import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class ChannelResultHandler implements ChannelManager.ChannelResultListener {

    public final ChannelManager owner;

    public ChannelResultHandler(ChannelManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, String realChannel) {
        if (status == 0) {
            ChannelManager.setChannelStatus(owner, ChannelManager.REQUEST_SUCCESS);
        } else if (status == 1) {
            // Saving READ_SUCCESS lets a later loadChannel restore it, so future callbacks are
            // answered from the stored channel without a request.
            ChannelManager.setChannelStatus(owner, ChannelManager.READ_SUCCESS);
            ChannelStore.getInstance(ChannelManager.getContext(owner)).setStatus(ChannelManager.READ_SUCCESS);
        } else {
            // For example, code -2 is reported with the single argument "-2".
            ChannelManager.setChannelStatus(owner, ChannelManager.INIT);
            String errorStatus = String.valueOf(status);
            String[] args = new String[1];
            args[0] = errorStatus;
            ReportManager.reportLog(ChannelManager.getContext(owner), StringDecoder2.timer(new byte[0], 154), args);
        }
        String realChannel2 = realChannel;
        // Notification runs for every code; with READ_SUCCESS, ChannelNotifyTask gives out the
        // stored channel in place of realChannel.
        ChannelManager.dispatchResult(owner, realChannel2);
    }
}
