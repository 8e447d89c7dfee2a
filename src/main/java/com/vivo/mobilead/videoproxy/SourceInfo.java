package com.vivo.mobilead.videoproxy;

/** What is known about a cached video source: fetch time (ms), length in bytes and MIME type. */
public class SourceInfo {
    public final String url;
    /**
     * Milliseconds from opening the connection to having the response headers.
     */
    public final long time;
    /**
     * The Content-Length header, or -1 when the server sends none; mime may be null.
     */
    public final long length;
    public final String mime;

    public SourceInfo(String url, long time, long length, String mime) {
        this.url = url;
        this.time = time;
        this.length = length;
        this.mime = mime;
    }
}
