package com.vivo.unionsdk.open;

/** Receives the state after the real-name form. */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
