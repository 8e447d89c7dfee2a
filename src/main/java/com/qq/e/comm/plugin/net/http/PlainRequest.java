package com.qq.e.comm.plugin.net.http;

// A request whose body (if any) is sent as it stands.
public class PlainRequest extends Request {
    public PlainRequest(String url, Method method, byte[] body) {
        // Adds nothing to Request; the body array is kept as given, not copied.
        super(url, method, body);
    }
}
