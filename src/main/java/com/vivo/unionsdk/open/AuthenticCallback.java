package com.vivo.unionsdk.open;

/** Receives the app's verification result. */
public interface AuthenticCallback {
    void verifyOk();

    /**
     * This is called instead of verifyOk when verification fails, and it carries the failure code.
     */
    void verifyFailed(int code);
}
