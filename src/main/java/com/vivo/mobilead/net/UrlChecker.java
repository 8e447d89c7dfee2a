/*
 * Checks whether a URL answers a single HTTP request with a 2xx or 3xx status. isUrlReachable
 * first returns false when a context exists and the network is reported unavailable. Otherwise it
 * opens the connection through openConnection, which adds the SSL socket factory from HttpUtils
 * for HTTPS. It then sends the request with fixed timeouts and a header value from SdkContext, and
 * logs the status code. Every exit disconnects the connection and logs any failure while doing so.
 * Checked and unchecked exceptions give false, while other throwables are rethrown after cleanup.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.file.IoUtils;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.SdkContext;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import stringguard.core.internal.codec.text.StringDecoder;
import stringguard.core.internal.codec.text.StringDecoder2;

public class UrlChecker extends BaseNetwork {

    public boolean isUrlReachable(String url) {
        // When getContext returns null the connectivity check is skipped and the request is still
        // attempted.
        if (SdkManager.getInstance().getContext() != null &&
                NetworkUtils.isNetworkUnavailable(SdkManager.getInstance().getContext())) {
            return false;
        }

        HttpURLConnection conn = null;
        // Only set after a status code is read, so every caught exception reports the URL as
        // unreachable.
        boolean rs = false;
        try {
            conn = openConnection(new URL(url));
            // 10000 ms each for connecting and reading keeps an unresponsive host from blocking
            // the caller indefinitely.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 172));
            // 设置请求头
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 95), SdkContext.getInstance().getHeaderValue());
            // This call sends the request; it throws IOException on network failure and returns -1
            // for a reply that is not valid HTTP, which then gives false.
            int code = conn.getResponseCode();
            Logger.debug(StringDecoder2.decode(new byte[]{}, 180), StringDecoder2.decode(new byte[]{}, 74) + code);
            // Inclusive range, e.g. 200, 301 and 399 give true, while 404, 500 and -1 give false.
            rs = code >= 200 && code <= 399;
        } catch (EOFException eof) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 214), eof);
            try {
                IoUtils.close(new Closeable[]{null});
                IoUtils.close(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception closeError) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 44) + closeError);
            }
            return rs;
        } catch (IOException io) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 203), io);
            try {
                IoUtils.close(new Closeable[]{null});
                IoUtils.close(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception closeError) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 128) + closeError);
            }
            return rs;
        } catch (Exception ex) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 76), ex);
            try {
                IoUtils.close(new Closeable[]{null});
                IoUtils.close(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception closeError) {
                Logger.error(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 165) + closeError);
            }
            return rs;
        } catch (Throwable t) {
            try {
                IoUtils.close(new Closeable[]{null});
                IoUtils.close(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception closeError) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 0) + closeError);
            }
            throw t;
        }

        // Reached only when the try finishes normally; a cleanup failure is only logged, so it
        // cannot change the returned result.
        try {
            IoUtils.close(new Closeable[]{null});
            IoUtils.close(new Closeable[]{null});
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception closeError) {
            Logger.error(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 99) + closeError);
        }

        return rs;
    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        // The cast is unchecked, so a URL whose handler returns a different connection type throws
        // ClassCastException, which the caller turns into false.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // HTTPS connections get their socket factory from HttpUtils before any request is sent;
        // plain HTTP connections are returned unchanged.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            HttpUtils.applySslSocketFactory(httpsConn);
        }
        return conn;
    }
}
