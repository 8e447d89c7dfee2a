/*
 * Creates a HandlerThread whose OS priority is fixed at construction: background if
 * PriorityThread.priorityEnabled is set at that moment, default otherwise, so later changes to the
 * flag do not affect threads already built.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.StringDecoder2;

// A HandlerThread that runs at background priority when PriorityThread.priorityEnabled is set.
public class PriorityHandlerThread extends HandlerThread {
    private static final String tag = null;

    public PriorityHandlerThread(String name) {
        super(name, isPriorityEnabled(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * Reads the shared flag once and logs it together with the thread name.
     */
    private static boolean isPriorityEnabled(String name) {
        boolean enabled = PriorityThread.priorityEnabled;
        String msg = StringDecoder2.timer(new byte[] {}, 240) + enabled + StringDecoder2.timer(new byte[] {}, 53) + name;
        VLog.d(StringDecoder.client(new byte[] {}, 61), msg);
        return enabled;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
