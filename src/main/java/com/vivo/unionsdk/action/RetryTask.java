package com.vivo.unionsdk.action;

/** Starts the SDK's link with the client app again. */
public class RetryTask implements Runnable {
    private final SdkManager manager;

    public RetryTask(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Retries only while the manager still has a context, calling start(0) on this thread.
        if (SdkManager.getContext(manager) != null) {
            manager.start(0);
        }
    }
}
