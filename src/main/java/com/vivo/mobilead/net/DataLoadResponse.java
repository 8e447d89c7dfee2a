/*
 * Holds a response body stream and its headers unchanged in public final fields; nothing here
 * reads or closes the stream.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A raw HTTP response handed to Request.parseNetworkResponse. */
public class DataLoadResponse {
    public final InputStream mInputStream;
    public final Map<String, String> mHeaders;

    public DataLoadResponse(InputStream inputStream, Map<String, String> headers) {
        this.mInputStream = inputStream;
        this.mHeaders = headers;
    }
}
