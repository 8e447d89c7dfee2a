package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

// Handler that will wait a timeout then quit the HandlerThread.
public class MessageWatchdog extends Handler {
    private static final int WATCHDOG_WHAT = -27;
    private static final int TIMEOUT_MS = 10 * 1000;

    private final String threadName;

    private boolean released = false;

    // The scheduled time of the last message we saw. We track this
    // to make sure we don't reschedule the timer if the next message
    // ends up getting scheduled later.
    private long lastDeadline = -1;

    private static final String tag = null;

    private static final boolean debug = true;

    public MessageWatchdog(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringDecoder2.timer(new byte[] {}, 208));
    }

    private void rescheduleTimeout() {
        if (released)
            return;
        long timeout = SystemClock.uptimeMillis() - lastDeadline;
        log(StringDecoder2.timer(new byte[] {}, 255) + timeout + StringDecoder.client(new byte[] {}, 104));
        if (timeout >= 0) {
            removeMessages(WATCHDOG_WHAT);
            sendEmptyMessageDelayed(WATCHDOG_WHAT, TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder2.timer(new byte[] {}, 108) + msg.what);

        super.dispatchMessage(msg);

        rescheduleTimeout();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder2.timer(new byte[] {}, 252) + msg.what);

        if (msg.what == WATCHDOG_WHAT) {
            // Quit the HandlerThread that is running the current
            // Looper.
            ThreadManager.getInstance().quitHandler(threadName);
            removeMessages(WATCHDOG_WHAT);
            released = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.client(new byte[] {}, 56) + msg.what);

        if (msg.what != WATCHDOG_WHAT) {
            if (lastDeadline < uptimeMillis) {
                // Keep an eye out for the Message with the latest
                // deadline, and remove any existing watchdog messages.
                lastDeadline = uptimeMillis;
                removeMessages(WATCHDOG_WHAT);
            }
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        if (!debug)
            return;
        msg = threadName + StringDecoder2.timer(new byte[] {}, 144) + msg;
        VLog.d(StringDecoder.client(new byte[] {}, 88), msg);
    }
}
