/*
 * Runs one network request on the calling thread and posts its outcome to the Request through a
 * Handler. doRequest first checks connectivity and the request's cipher state. It then builds a
 * URL-encoded query when the method code is 2, opens a connection with ten-second timeouts and
 * sends that query as the body for method 2. A 200 response is handed to the Request to parse.
 * Paths that leave through an Exception or normally close streams, disconnect, and then post
 * either the parsed object or a DataLoadError; a Throwable that is not an Exception is rethrown
 * after cleanup with nothing posted.
 */
package com.vivo.mobilead.net;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import guard.strings.strings.decode.decode.StringDecoder;
import guard.strings.strings.decode.decode.ByteArrayStringDecoder;

/**
 * Each instance serves one Request and Handler pair, and neither field changes after construction.
 */
public class HttpExecutor extends RequestConstants {
    private static final String TAG = null;
    private Request mRequest;
    private Handler mUIHandler;

    public HttpExecutor(Request request, Handler handler) {
        this.mRequest = request;
        this.mUIHandler = handler;
    }

    /**
     * Delegates straight to doRequest, so all the blocking network work happens on whatever thread
     * calls this.
     */
    public void performRequest(boolean useDelayTimeCallback) {
        doRequest(useDelayTimeCallback);
    }

    /**
     * openConnection does not connect yet; the request only goes out when the body stream, the
     * headers or the status are first touched. HTTPS connections pass through
     * HttpUtils.defaultSSL12 before any of that I/O.
     */
    private HttpURLConnection createUrlConnection(String url) throws IOException {
        URL requestUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            HttpUtils.defaultSSL12(httpsURLConnection);
        }
        return connection;
    }

    public void doRequest(boolean useDelayTimeCallback) {
        // The connectivity check needs a context: when VivoAdHelper has none, the check is skipped
        // and the request goes ahead. When isConnectNull reports no connection, error 40216 is
        // posted and nothing is opened.
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            deliverError(new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 105)));
            return;
        }
        String url = this.mRequest.getUrl();
        // A request that needs a cipher runs only after its cipher step succeeded; otherwise the
        // final else posts error 402127 without touching the network.
        if (!this.mRequest.isNeedCiper() || this.mRequest.isCiperSuccess()) {
            int method = this.mRequest.getMethod();
            Map mParams;
            Uri.Builder builder = new Uri.Builder();
            // Only method code 2 collects parameters; for any other code the builder stays empty
            // and the query ends up as the empty string.
            if (method == 2) {
                mParams = this.mRequest.getParams();
                if (mParams == null) {
                    mParams = new HashMap<>();
                }
                for (Object item : mParams.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Entries whose key or value is null or empty are dropped, so parameters {a=1,
                    // b=""} yield only a=1 in the query.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        VADLog.d(StringDecoder.decode(new byte[]{}, 84), ByteArrayStringDecoder.decode(new byte[]{}, 109) + key + StringDecoder.decode(new byte[]{}, 105) + value.length() + ByteArrayStringDecoder.decode(new byte[]{}, 30) + value);
                        try {
                            key = URLEncoder.encode(key, ByteArrayStringDecoder.decode(new byte[]{}, 246));
                            value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 116));
                            VADLog.d(StringDecoder.decode(new byte[]{}, 127), ByteArrayStringDecoder.decode(new byte[]{}, 208) + value.length());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An encoding failure posts error 40215 and returns before any
                            // connection is opened, so no partial query is ever sent.
                            deliverError(new DataLoadError(40215, StringDecoder.decode(new byte[]{}, 144)));
                            return;
                        }
                        builder.appendQueryParameter(key, value);
                    }
                }
            }
            mParams = new HashMap<>();
            // keys and values are URL-encoded above, so the builder's second encoding is taken off again
            String encodedQuery = builder.build().getQuery();
            // With no parameters appended the builder yields a null query; the empty string keeps
            // the declared body length at zero for method 2.
            if (encodedQuery == null) {
                encodedQuery = "";
            }
            VADLog.d(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 34) + url);
            BufferedOutputStream bos = null;
            HttpURLConnection connection = null;
            OutputStream out = null;
            InputStream inputStream = null;
            Object responseObject = null;
            try {
                connection = createUrlConnection(url);
                // Both limits are 10000 ms; a timeout surfaces as an IOException, which the
                // catches below turn into error 40216.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (method == 2) {
                    // Method 2 sends the encoded parameters in the request body
                    connection.setDoOutput(true);
                    // Fixed-length streaming has to be set before getOutputStream is called, and
                    // it declares the body length up front instead of buffering the whole body.
                    connection.setFixedLengthStreamingMode(encodedQuery.getBytes().length);
                    connection.setRequestMethod(ByteArrayStringDecoder.decode(new byte[]{}, 41));
                    out = connection.getOutputStream();
                    bos = new BufferedOutputStream(out);
                    bos.write(encodedQuery.getBytes(this.mRequest.getParamsEncoding()));
                    bos.flush();
                    // Closing the body finishes sending the request before the response is read;
                    // the cleanup below closes these streams again quietly.
                    bos.close();
                    out.close();
                } else if (method == 1) {
                    // Method 1 sets its own method name; any other code keeps HttpURLConnection's
                    // default, GET.
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 39));
                }
                // Reading the header fields is what sends the request when no body was written, so
                // headers are captured before the status is checked.
                Map<String, String> responseHeaders = HttpUtils.convertHeaders(connection.getHeaderFields());
                // Only status 200 is parsed; any other status leaves responseObject null and ends
                // in error 40216, and the status itself is not passed on.
                if (connection.getResponseCode() == 200) {
                    inputStream = connection.getInputStream();
                    try {
                        // The Request reads the stream here while the connection is still open; a
                        // DataLoadError it throws is only logged and becomes the generic 40216
                        // error instead of being delivered as is.
                        responseObject = this.mRequest.parseNetworkResponse(new DataLoadResponse(inputStream, responseHeaders));
                    } catch (DataLoadError volleyError) {
                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 249) + volleyError);
                        responseObject = null;
                    }
                }
                VADLog.d(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 63) + "false");
                // Cleanup is repeated in every catch so that streams close and the connection
                // disconnects on each way out of the try.
                try {
                    StreamUtility.closeQuietly(bos);
                    StreamUtility.closeQuietly(out);
                    StreamUtility.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 152), ByteArrayStringDecoder.decode(new byte[]{}, 240) + e);
                }
            } catch (EOFException e) {
                e.printStackTrace();
                try {
                    StreamUtility.closeQuietly(bos);
                    StreamUtility.closeQuietly(out);
                    StreamUtility.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception closeException) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 51) + closeException);
                }
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    StreamUtility.closeQuietly(bos);
                    StreamUtility.closeQuietly(out);
                    StreamUtility.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception closeException) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 160), ByteArrayStringDecoder.decode(new byte[]{}, 81) + closeException);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    StreamUtility.closeQuietly(bos);
                    StreamUtility.closeQuietly(out);
                    StreamUtility.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception closeException) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 70), ByteArrayStringDecoder.decode(new byte[]{}, 253) + closeException);
                }
            } catch (Throwable th) {
                try {
                    StreamUtility.closeQuietly(bos);
                    StreamUtility.closeQuietly(out);
                    StreamUtility.closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (Exception closeException) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 34), ByteArrayStringDecoder.decode(new byte[]{}, 199) + closeException);
                }
                throw th;
            }
            // A null result covers a non-200 status, a parse failure, an I/O failure and a parser
            // that returned null; all of them map to the same 40216 error.
            if (responseObject == null) {
                deliverError(new DataLoadError(40216, ByteArrayStringDecoder.decode(new byte[]{}, 199)));
            } else {
                deliverResponse(responseObject);
            }
        } else {
            deliverError(new DataLoadError(402127, StringDecoder.decode(new byte[]{}, 238)));
        }
    }

    /**
     * Posts to mUIHandler so that Request.deliveryResponse runs on the handler's thread; with a
     * null request or handler the result is dropped silently.
     */
    private void deliverResponse(final Object response) {
        if (!(this.mRequest == null || this.mUIHandler == null)) {
            this.mUIHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    HttpExecutor.this.mRequest.deliveryResponse(response);
                }
            });
        }
    }

    /**
     * Posts the error the same way as deliverResponse. Each early error is followed by a return,
     * so one call never posts more than one result or error.
     */
    private void deliverError(final DataLoadError dataLoadError) {
        if (!(this.mRequest == null || this.mUIHandler == null)) {
            this.mUIHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    HttpExecutor.this.mRequest.deliveryError(dataLoadError);
                }
            });
        }
    }
}
