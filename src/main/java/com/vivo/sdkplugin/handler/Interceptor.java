package com.vivo.sdkplugin.handler;

/** One step of a request chain: checks the request and calls {@link ChainedRequest#proceed()} to go on. */
public interface Interceptor {
    /**
     * An interceptor that never calls proceed() stops the chain there.
     */
    void handle(ChainedRequest request);
}
