// Stand-in for the channel-reader library's server lookup (not in the tree); answers with no channel.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public final class NetChannelReader {
    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult(null);
        }
    }
}
