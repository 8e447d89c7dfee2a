/*
 * Turns the loader's outcome for the channel request into one integer code for
 * ChannelResultListener: 1 or 0 for a successful reply, by its flag, and -2 for an unsuccessful
 * reply. A failure gives -1 when it is null or its message is 0, and -2 otherwise.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.LoadFailure;

public final class ChannelRequestListener implements DataLoadListener {

    public final ChannelManager.ChannelResultListener callback;

    public ChannelRequestListener(ChannelManager.ChannelResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResponse baseRsp) {
        // The cast relies on ChannelRequester pairing this listener with ChannelResponseParser,
        // which returns ChannelResponse.
        ChannelResponse chRsp = (ChannelResponse) baseRsp;
        if (chRsp.isSuccess()) {
            int status = chRsp.isFlag() ? 1 : 0;
            callback.onResult(status, chRsp.getChannel());
        } else {
            // An unsuccessful reply still passes along whatever channel it carried.
            callback.onResult(-2, chRsp.getChannel());
        }
    }

    @Override
    public void onDataLoadFailed(LoadFailure failureRsp) {
        if (failureRsp == null || failureRsp.getMessage() == 0) {
            callback.onResult(-1, null);
        } else {
            callback.onResult(-2, null);
        }
    }
}
