/*
 * Base for a typed network request that keeps a type and URL fixed at construction and a listener
 * that receives the parsed result. Subclasses supply the headers and turn a NetworkResponse into T
 * in parse, and dispatch passes that T to the callback. Cancelled and finished are flags that
 * callers set and read; nothing in this class acts on them.
 */
package com.vivo.mobilead.net;

import java.util.Map;

import stringguard.core.internal.codec.text.StringDecoder;

public abstract class ResponseHandler<T> extends BaseNetwork {

    /**
     * Volatile, so a value set by one thread through setCancelled or setFinished is seen by
     * threads polling isCancelled or isFinished, without locking.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    private final int type;
    private final String url;
    public ErrorListener callback;

    public ResponseHandler(int type, String url, ErrorListener callback) {
        this.type = type;
        this.url = url;
        this.callback = callback;
    }

    public void dispatch(T result) {
        // Read once into a local so that a concurrent reassignment of the public field cannot turn
        // it null between the check and the call.
        ErrorListener callback = this.callback;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public int getType() {
        return this.type;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public abstract Map<String, String> getHeaders();

    public String getPath() {
        return StringDecoder.decode(new byte[]{}, 11);
    }

    /**
     * Parse failures are reported as RequestException instead of a partial result.
     */
    public abstract T parse(NetworkResponse networkResponse) throws RequestException;
}
