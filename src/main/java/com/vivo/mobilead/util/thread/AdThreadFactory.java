/*
 * Builds daemon threads named after the given prefix plus a counter that starts at 1, so the first
 * thread of "vad" is "vad-1".
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the SDK's pool threads "<name>-<n>". */
public class AdThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public AdThreadFactory(String name) {
        // A null name falls back to "vad".
        this.name = name == null ? "vad" : name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
