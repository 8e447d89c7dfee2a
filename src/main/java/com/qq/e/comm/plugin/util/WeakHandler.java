/*
 * A Handler that passes messages from its looper to a listener that is held only weakly. Once the
 * listener has been collected, messages are dropped without error.
 */
package com.qq.e.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public final WeakReference<MessageListener> listenerRef;

    public interface MessageListener {
        void handleMessage(Message message);
    }

    public WeakHandler(MessageListener listener, Looper looper) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        MessageListener listener = this.listenerRef.get();
        // Null messages are also skipped.
        if (listener != null && message != null) {
            listener.handleMessage(message);
        }
    }
}
