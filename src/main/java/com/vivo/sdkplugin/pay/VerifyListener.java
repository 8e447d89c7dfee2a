package com.vivo.sdkplugin.pay;

/** Told the client's answer to the app verification command; 0 means verified. */
public interface VerifyListener {
    /**
     * Any non-zero code means the app was not verified.
     */
    void onVerifyResult(int resultCode);
}
