/*
 * Parses a network response into a ContentInfo that holds a byte length, and writes the response
 * body to the disk cache under the request URL. The length starts as the stream's available()
 * count and is replaced by a header value when one is present and parses as a number. All parsing
 * runs under one class-wide lock, so responses are handled one at a time across every instance.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.file.ResourceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;

public class ContentLengthRequest extends ResponseHandler<ContentLengthRequest.ContentInfo> {

    /**
     * Zero-length array used only as a monitor that every instance shares.
     */
    private static byte[] lock = new byte[0];
    private String url2;

    public ContentLengthRequest(String url, ErrorListener errorListener) {
        super(1, url, errorListener);
        url2 = url;
    }

    @Override
    public ContentInfo parse(NetworkResponse response) {
        synchronized (lock) {
            ContentInfo ret = new ContentInfo();
            try {
                if (response != null) {
                    InputStream inputStream = response.inputStream;
                    if (inputStream != null) {
                        // available() counts only the bytes readable without blocking, which need
                        // not be the full body size.
                        ret.length = inputStream.available();
                    }
                }
            } catch (IOException e) {
                // A read failure leaves the length at 0.
                ret.length = 0;
            }
            // The response headers' length, where given, stands over what the stream has buffered
            try {
                if (response != null && response.headers != null
                        && response.headers.containsKey(StringDecoder2.decode(new byte[]{}, 81))) {
                    String length = response.headers.get(StringDecoder2.decode(new byte[]{}, 185));
                    if (!TextUtils.isEmpty(length)) {
                        // A non-numeric header value throws NumberFormatException, which the empty
                        // catch swallows, so the available() figure is kept.
                        ret.length = Long.parseLong(length);
                    }
                }
            } catch (Exception e) {

            }
            if (response != null && response.inputStream != null) {
                // Caching runs after the length is read, so the cache consumes the stream only
                // once the size is known.
                ResourceCache.getInstance().putToDiskCache(url2, response.inputStream);
            }
            return ret;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class ContentInfo {
        public long length;
    }
}
