package com.vivo.unionsdk.sdkimpl;

import com.vivo.sdkplugin.missorder.MissOrderManager;

/** Web route: sends the game's order log to the order server, which answers with the missed orders. */
public class UploadTask implements Runnable {
    private final SdkDelegate delegate;
    private final String log;

    public UploadTask(SdkDelegate delegate, String log) {
        this.delegate = delegate;
        this.log = log;
    }

    @Override
    public void run() {
        MissOrderManager manager = SdkDelegate.missOrderHelperOf(delegate);
        // Does nothing when the delegate has no miss-order manager.
        if (manager != null) {
            // The first argument is always null on this route; only the log is supplied.
            manager.uploadOrderInfo(null, log);
        }
    }
}
