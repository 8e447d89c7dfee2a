package com.vivo.mobilead.net;

/** Receives the parsed result of a ResponseHandler. */
public interface ErrorListener {
    /**
     * Receives whatever the handler parsed, as a plain Object, so callers cast it.
     */
    void onResult(Object result);
}
