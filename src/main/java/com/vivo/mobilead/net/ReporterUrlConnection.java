/*
 * Sends one report request to a URL and returns whether the server answered with a 2xx or 3xx
 * status. createUrlConnection opens the connection, and doRequestReport configures it, reads the
 * status and turns every failure into false. Each call opens and disconnects its own connection,
 * so calls share no state.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import decoder.runtime.core.strings.impl.StringDecoder;
import decoder.runtime.core.strings.impl.TextDecoder;

public class ReporterUrlConnection extends RequestConstants {

    private static final String TAG = null;

    private HttpURLConnection createUrlConnection(URL url) throws IOException
    {
        HttpURLConnection result = (HttpURLConnection)url.openConnection();
        // HTTPS URLs yield an HttpsURLConnection, which is passed to HttpUtils.defaultSSL12 before
        // use. Plain HTTP connections are returned unchanged.
        if (result instanceof HttpsURLConnection)
            HttpUtils.defaultSSL12((HttpsURLConnection)result);
        return result;
    }

    public boolean doRequestReport(String url) {
        // Returns false without sending anything when a context exists and NetUtils.isConnectNull
        // reports true. With no context, the check is skipped.
        if(VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())){
            return false;
        }
        HttpURLConnection conn = null;
        boolean success = false;
        try {
                conn = createUrlConnection(new URL(url));

                // Connecting and reading each give up after 10000 ms rather than blocking the
                // caller indefinitely.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(false);
                conn.setUseCaches(false);

                conn.setRequestMethod(TextDecoder.decode(new byte[]{}, 193));
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 2), PrivacyHelper.from().getVivoUa());

                // 发起请求
                int code = conn.getResponseCode();
                // The status code decides the result: 204 or 302 gives true, while 404 or 500
                // leaves success false.
                VADLog.d(StringDecoder.decode(new byte[]{116, 78, 71, 104, 122, 114, 122, 73, 114, 100, 43, 75, 43, 74, 84, 88, 117, 78, 97, 52, 51, 98, 55, 75, 111, 56, 121, 105, 10}, 230), TextDecoder.decode(new byte[]{}, 5) + code);

                // 类似200，300段的返回都认为是成功的请求
                if (code >= 200 && code <= 399) success = true;
        } catch (EOFException e) {
            // EOFException is caught before its superclass IOException. Every failure path only
            // logs and leaves success false.
            VADLog.e(StringDecoder.decode(new byte[]{}, 206), TextDecoder.decode(new byte[]{}, 4), e);
        } catch (IOException e) {
            VADLog.e(TextDecoder.decode(new byte[]{}, 244), TextDecoder.decode(new byte[]{}, 250), e);
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 174), e);
        } finally {
            try {
                StreamUtility.closeQuietly((Closeable) null);
                StreamUtility.closeQuietly((Closeable) null);
                // conn is still null when opening the connection threw, so disconnect runs only on
                // a connection that was created.
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                VADLog.e(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 46) + e);
            }
        }
        return success;
    }



}
