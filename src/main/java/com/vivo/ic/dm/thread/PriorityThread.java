/*
 * Makes threads that lower themselves to background priority as their first step when run, if the
 * static priorityEnabled flag is set at that point; ThreadManager's pool builds its workers from
 * this class.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import protect.strings.strings.decoder.decoder.StringDecoder2;

public class PriorityThread extends Thread {
    private static final String tag = StringDecoder2.timer(new byte[] {}, 106);
    /**
     * Public mutable flag also read by PriorityHandlerThread; here it is checked when a thread
     * starts running, not when it is created.
     */
    public static boolean priorityEnabled = false;

    @Override
    public void run() {
        if (priorityEnabled) {
            // A failure to change priority is only logged, so the target still runs at the
            // priority it inherited.
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                String msg = StringDecoder2.timer(new byte[] {}, 55) + e.getMessage();
                VLog.i(StringDecoder2.timer(new byte[] {}, 140), msg);
            }
        }
        super.run();
    }

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

}
