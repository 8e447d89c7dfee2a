package com.vivo.unionsdk.open;

/** Receives the result of signing a withholding agreement. */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
