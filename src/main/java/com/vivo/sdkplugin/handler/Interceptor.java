package com.vivo.sdkplugin.handler;

/** One step of a request chain: checks the request and calls {@link Request2#proceed()} to go on. */
public interface Interceptor {
    void handle(Request2 request);
}
