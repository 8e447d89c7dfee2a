package com.vivo.unionsdk.open;

/** Receives the real-name state of the account. */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
