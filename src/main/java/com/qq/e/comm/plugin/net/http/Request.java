/*
 * Holds an immutable URL, method and body, plus a mutable header map that NetworkManager sets on
 * the connection in insertion order.
 */
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

// An HTTP request of the plug-in's network stack: URL, method, headers and an optional body.
public abstract class Request {
    public enum Method {
        GET,
        POST
    }

    private final String url;
    private final Method method;
    private final byte[] body;
    /**
     * LinkedHashMap keeps headers in the order added. Repeating a name replaces its value but
     * keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        // Null names or values are ignored rather than stored.
        if (name != null && value != null) headers.put(name, value);
    }

    @Override
    public String toString() {
        // Leaves out the body.
        return method + " " + url + " " + headers;
    }
}
