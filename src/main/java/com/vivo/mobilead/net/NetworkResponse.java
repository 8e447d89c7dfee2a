package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A raw HTTP response (body stream and flattened headers). */
public class NetworkResponse {
    public final InputStream inputStream;
    /**
     * body and inputStream are the same stream, so reading through one consumes the other.
     */
    public final InputStream body;
    public final Map<String, String> headers;

    public NetworkResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.body = inputStream;
        this.headers = headers;
    }
}
