/*
 * Reads the app's channel on a TaskExecutor worker from its installed APK file, using the reader
 * that matches the mode ChannelReaderUtil reports, and passes a valid value to the callback. When
 * the file yields no valid channel or any step throws, the work is handed to NetChannelReader with
 * the same callback instead.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class ChannelReader {

    public static void readChannel(Context ctx, ChannelInfoCallback cb) {
        // The package name comes from the given context; ChannelManager passes its application
        // context.
        ChannelReadTask task = new ChannelReadTask(ctx, ctx.getPackageName(), cb);
        TaskExecutor.execute(task);
    }

    public static class ChannelReadTask implements Runnable {

        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // With no callback there is no one to tell, so nothing is read and no fallback runs.
            if (callback == null) {
                return;
            }
            // Reads the channel from the installed APK; falls back to the network reader otherwise
            try {
                // sourceDir is the installed APK path; an unknown package throws here and goes to
                // the catch block below.
                String path = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                File sourceFile = new File(path);
                int mode = ChannelReaderUtil.getMode(sourceFile, packageName);
                // The generic read is done first and kept only for modes other than 1 and 2, which
                // replace it with their own reader's result.
                ChannalInfo chInfo = ChannelReaderUtil.readChannel(sourceFile, packageName);
                if (mode == 1) {
                    chInfo = V1ChannelReader.readChannel(sourceFile, packageName);
                } else if (mode == 2) {
                    chInfo = V2ChannelReader.readChannl(sourceFile, packageName);
                }
                if (chInfo.isRight()) {
                    String channel = chInfo.getChannel();
                    LogUtils.e(StringDecoder.client(new byte[0], 211), StringDecoder.client(new byte[0], 114) + channel);
                    callback.onReadResult(channel);
                } else if (chInfo.mException != null) {
                    LogUtils.e(StringDecoder.client(new byte[0], 197), StringDecoder.client(new byte[0], 255), chInfo.mException);
                    NetChannelReader.getChannelInfo(context, packageName, callback);
                } else {
                    // Neither a valid channel nor an exception: the file simply has no usable
                    // channel, so the network reader is tried.
                    byte[] tagData = new byte[]{105, 101, 71, 65, 55, 111, 68, 108, 105, 99, 67, 117, 121,
                            75, 102, 121, 104, 117, 43, 68, 56, 65, 61, 61, 10};
                    LogUtils.e(StringDecoder2.timer(tagData, 202), StringDecoder2.timer(new byte[0], 124));
                    NetChannelReader.getChannelInfo(context, packageName, callback);
                }
            } catch (Exception e) {
                // Any thrown exception, including a NullPointerException if a reader gave back
                // null, ends in the network fallback.
                LogUtils.w(StringDecoder2.timer(new byte[0], 138), StringDecoder.client(new byte[0], 146), e);
                NetChannelReader.getChannelInfo(context, packageName, callback);
            }
        }
    }
}
