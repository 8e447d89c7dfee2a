package com.vivo.unionsdk.open;

/** Receives the result of a generic SDK function call. */
public interface VivoCallback {
    void onCallbackResult(String name, String code, String data);
}
