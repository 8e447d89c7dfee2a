package com.vivo.sdkplugin.handler;

/** A request passed along a chain of {@link Interceptor}s; proceed() hands it to the next one. */
public interface ChainedRequest {
    /**
     * Each implementation decides what happens after its last step.
     */
    void proceed();
}
