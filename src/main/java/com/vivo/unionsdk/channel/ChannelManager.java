/*
 * Holds one process-wide channel value and its status, taking the channel from ChannelStore or,
 * when the store has none, from a background read that reports back through onReadResult. The
 * first channel read is saved, sent to the server unless SdkInitializer reports alt mode, and used
 * to answer callbacks registered through addCallback. With status READ_SUCCESS the stored channel
 * is handed out directly; otherwise a network request runs and ChannelResultHandler feeds its
 * outcome back through the static accessors. Answers reach callbacks on the main thread through a
 * posted ChannelNotifyTask, which empties the list. loadChannel must run first, since it sets the
 * context the other steps use.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.action.SdkInitializer;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public class ChannelManager implements ChannelInfoCallback {

    /**
     * Status values; only READ_SUCCESS is persisted to ChannelStore, and ChannelNotifyTask treats
     * it as the cue to hand out the stored channel.
     */
    public static final int INIT = 0;
    public static final int READ_SUCCESS = 1;
    public static final int REQUEST_SUCCESS = 2;

    /**
     * Becomes true once a channel is known, from the store or from the first read, and makes
     * onReadResult act only once.
     */
    private AtomicBoolean channelReady = new AtomicBoolean(false);
    private int channelStatus = INIT;
    /**
     * Passed by addCallback when the status is READ_SUCCESS, where ChannelNotifyTask replaces it
     * with the stored channel anyway.
     */
    private String pendingChannel = null;
    private String channel;
    private Context context;
    private Handler mainHandler;
    /**
     * A Vector, so adds from caller threads and reads on the main thread are synchronized per
     * call; ChannelNotifyTask clears it after each dispatch.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    /**
     * The instance is created when this holder class is first loaded, that is, on the first
     * getInstance call.
     */
    public static class ChannelManagerHolder {
        private static final ChannelManager INSTANCE = new ChannelManager();

        public static ChannelManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelManager getInstance() {
        return ChannelManagerHolder.getInstance();
    }

    /**
     * The handler is bound to the main looper, so notification tasks run on the UI thread whatever
     * thread asks for them.
     */
    private ChannelManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static accessors let ChannelNotifyTask and ChannelResultHandler read and change the
     * private state.
     */
    public static int getChannelStatus(ChannelManager manager) {
        return manager.channelStatus;
    }

    public static String getChannelFrom(ChannelManager manager) {
        return manager.channel;
    }

    public static List<ChannelInfoCallback> getCallbacks(ChannelManager manager) {
        return manager.callbacks;
    }

    public static int setChannelStatus(ChannelManager manager, int status) {
        manager.channelStatus = status;
        return status;
    }

    public static Context getContext(ChannelManager manager) {
        return manager.context;
    }

    public static void dispatchResult(ChannelManager manager, String ch) {
        manager.postChannelResult(ch);
    }

    @Override
    public void onReadResult(String channelFrom) {
        String str = StringDecoder.client(new byte[0], 6) + callbacks.size();
        LogUtils.d(StringDecoder2.timer(new byte[0], 43), str);
        if (channelReady.get()) {
            LogUtils.d(StringDecoder2.timer(new byte[0], 246), StringDecoder.client(new byte[0], 155));
            return;
        }
        channelReady.set(true);
        channel = channelFrom;
        // Saving it means the next loadChannel finds the channel in the store and skips the
        // reader.
        ChannelStore.getInstance(context).saveChannel(channelFrom);
        sendChannelInfo();
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    public String getChannel() {
        return channel;
    }

    public void loadChannel(Context ctx) {
        // The application context is kept so no shorter-lived context is held by the singleton.
        context = ctx.getApplicationContext();
        channel = ChannelStore.getInstance(context).getChannel();
        if (TextUtils.isEmpty(channel)) {
            ChannelReader.readChannel(context, this);
        } else {
            LogUtils.d(StringDecoder.client(new byte[0], 246), StringDecoder.client(new byte[0], 58));
            channelReady.set(true);
            // A stored channel makes the manager ready at once, and the saved status decides
            // whether later callbacks need a network request.
            channelStatus = ChannelStore.getInstance(context).getStatus();
        }
    }

    public void addCallback(ChannelInfoCallback cb) {
        callbacks.add(cb);
        // Before the channel is ready the callback just waits in the list for onReadResult.
        // Afterwards, READ_SUCCESS answers without the network, while any other status, e.g.
        // REQUEST_SUCCESS, starts a new request on every call.
        if (channelReady.get()) {
            if (channelStatus == READ_SUCCESS) {
                postChannelResult(pendingChannel);
            } else {
                requestChannelInfo();
            }
        } else {
            LogUtils.d(StringDecoder2.timer(new byte[0], 11), StringDecoder2.timer(new byte[0], 108));
        }
    }

    private void requestChannelInfo() {
        // With no channel there is nothing to ask the server, so the callbacks are answered with
        // null, which ChannelNotifyTask turns into the empty string.
        if (TextUtils.isEmpty(channel)) {
            postChannelResult(null);
        } else {
            ChannelRequester.requestChannel(context.getPackageName(), channel, new ChannelResultHandler(this));
        }
    }

    private void postChannelResult(String ch) {
        // With no registered callbacks the result is dropped rather than posted.
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new ChannelNotifyTask(this, ch));
    }

    private void sendChannelInfo() {
        if (TextUtils.isEmpty(channel) || SdkInitializer.getInstance().getAltMode()) {
            return;
        }
        SendChannelInfoCommand cmd = new SendChannelInfoCommand();
        cmd.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        String str = StringDecoder2.timer(new byte[0], 172) + channel;
        LogUtils.d(StringDecoder.client(new byte[0], 50), str);
    }

    /**
     * Codes sent by ChannelRequestListener: 1 or 0 for a successful reply depending on its flag,
     * and -1 or -2 for failures.
     */
    public interface ChannelResultListener {
        void onResult(int result, String realChannel);
    }


}
