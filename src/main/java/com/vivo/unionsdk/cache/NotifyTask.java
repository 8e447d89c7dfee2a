/*
 * Runs on the main thread to call each queued non-null callback once, then empties the queue.
 * Callbacks added after this run wait for the next notification.
 */
package com.vivo.unionsdk.cache;

import java.util.Iterator;

class NotifyTask implements Runnable {
    private final ConfigManager manager;

    NotifyTask(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Iterator iterator = ConfigManager.getListeners(manager).iterator();
        while (iterator.hasNext()) {
            ConfigManager.Callback2 callback = (ConfigManager.Callback2) iterator.next();
            if (callback != null)
                callback.onComplete();
        }
        ConfigManager.getListeners(manager).clear();
    }
}
