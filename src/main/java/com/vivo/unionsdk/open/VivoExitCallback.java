package com.vivo.unionsdk.open;

/** Receives the player's choice in the exit dialog. */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
