package com.vivo.unionsdk.open;

/** Receives the vibration support state. */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
