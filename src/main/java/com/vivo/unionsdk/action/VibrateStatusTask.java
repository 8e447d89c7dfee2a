package com.vivo.unionsdk.action;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/** Waits for the client's vibration status; with no client connected the answer is 3 (not supported). */
public class VibrateStatusTask implements Runnable {
    private final SdkManager manager;
    private final VibrateStatusCallback callback;

    public VibrateStatusTask(SdkManager manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stored first, so both the status 3 below and a later answer from the client reach it.
        SdkManager.setVibrateCallback(manager, callback);
        if (!SdkManager.checkStateSilently(manager)) {
            manager.notifyVibrateStatus(3);
        }
    }
}
