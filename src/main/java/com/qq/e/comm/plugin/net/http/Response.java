package com.qq.e.comm.plugin.net.http;

// The answer to a request: status code and body.
public class Response {
    private final int statusCode;
    /**
     * Never null when built by NetworkManager, because a missing stream yields an empty array.
     */
    private final byte[] body;

    public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBody() {
        return body;
    }
}
