package com.vivo.unionsdk.open;

/** Receives a payment result. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
