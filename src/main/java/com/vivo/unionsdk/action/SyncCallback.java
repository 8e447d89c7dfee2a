package com.vivo.unionsdk.action;

/** Told when the device cookies have been synced into the web view. */
public interface SyncCallback {
    /**
     * No success flag or data is passed.
     */
    void onComplete();
}
