// Stand-in for the APK channel-reader library (not in the tree); it finds no channel block in the APK.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    /** 1 = comment block, 2 = signing block, 0 = none found. */
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo(null, null);
    }
}
