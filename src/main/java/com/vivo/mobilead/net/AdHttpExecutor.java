/*
 * Sends one Request over HttpURLConnection and returns the result the Request parses from it, with
 * a retry wrapper around the single attempt. doRequest() first refuses the call when a context is
 * known and reports no connection, or when the request needs ciphering that did not succeed. For
 * method 2 it form-encodes the request's params into a fixed-length body. A 200 response is handed
 * to the Request as a DataLoadResponse holding the body stream and headers, delivered back to it
 * when non-null, and returned. A non-200 status or an exception during the connection step ends in
 * DataLoadError 40216, while Errors are rethrown after cleanup; doRequest(int) repeats the attempt
 * only while it fails with DataLoadError.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import stringguard.runtime.core.text.decode.StringDecoder;
import stringguard.runtime.core.text.decode.ByteArrayStringDecoder;

/**
 * Bound to exactly one Request, and each doRequest call reads its URL, method, params and encoding
 * again, so a retry re-sends the same request.
 */
public class AdHttpExecutor extends RequestConstants {
    private static final String TAG = null;
    /**
     * Source of everything sent, and the target of the parsed result through parseNetworkResponse
     * and deliveryResponse.
     */
    private Request mRequest;

    public AdHttpExecutor(Request request) {
        this.mRequest = request;
    }

    /**
     * Opens the connection object without connecting it; HTTPS connections are first passed to
     * HttpUtils.defaultSSL12 and plain HTTP ones come back unchanged. A malformed URL throws
     * MalformedURLException, an IOException, which doRequest() turns into DataLoadError 40216.
     */
    private HttpURLConnection createUrlConnection(String url) throws IOException {
        URL url2 = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.defaultSSL12((HttpsURLConnection) connection);
        }
        return connection;
    }

    /**
     * Calls doRequest() up to maxRetryCount times and returns the first result, even a null one.
     * Only a DataLoadError leads to another attempt; it is logged and dropped. With maxRetryCount
     * 3 and three failures, attempts 0, 1 and 2 run and then a new DataLoadError 40216 is thrown.
     * With 0 or a negative count no attempt is made and it throws at once.
     */
    public Object doRequest(int maxRetryCount) throws DataLoadError {
        for (int currentRetryCount = 0; currentRetryCount < maxRetryCount; currentRetryCount++) {
            VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 173) + currentRetryCount);
            try {
                return doRequest();
            } catch (DataLoadError e) {
                VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 35));
            }
        }
        throw new DataLoadError(40216, ByteArrayStringDecoder.decode(new byte[]{}, 170));
    }

    public Object doRequest() throws DataLoadError {
        // The connectivity check runs only when VivoAdHelper has a context, so with a null context
        // the request is attempted anyway.
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            throw new DataLoadError(40216, ByteArrayStringDecoder.decode(new byte[]{}, 34));
        }
        String url = this.mRequest.getUrl();
        // A request that needs ciphering but whose cipher step failed is refused with 402127
        // before any connection is opened.
        if (this.mRequest.isNeedCiper() && !this.mRequest.isCiperSuccess()) {
            throw new DataLoadError(402127, ByteArrayStringDecoder.decode(new byte[]{}, 155));
        }
        VADLog.d(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 1) + url + ByteArrayStringDecoder.decode(new byte[]{}, 201));
        int method = this.mRequest.getMethod();
        Uri.Builder builder = new Uri.Builder();
        // Only method 2 puts params into the query builder; for any other method the builder stays
        // empty.
        if (method == 2) {
            Map<String, String> params = this.mRequest.getParams();
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.appendQueryParameter((String) e.getKey(), (String) e.getValue());
            }
        }
        // An empty builder, including method 2 with a null or empty param map, gives a null
        // encoded query. It is set to "" so the body length below is 0 instead of getBytes failing
        // on null.
        String paramString = builder.build().getEncodedQuery();
        if (paramString == null) {
            paramString = "";
        }
        VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 177) + url);
        HttpURLConnection connection = null;
        OutputStream out = null;
        BufferedOutputStream bout = null;
        InputStream responseStream = null;
        try {
            connection = createUrlConnection(url);
            // Connect and read each time out after 10000 ms, and a timeout is an IOException that
            // ends in DataLoadError 40216.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (method == 2) {
                connection.setDoOutput(true);
                // Streaming mode and output are configured before getOutputStream, since they
                // can't be changed once the connection is connected.
                connection.setFixedLengthStreamingMode(paramString.getBytes().length);
                connection.setRequestMethod(ByteArrayStringDecoder.decode(new byte[]{}, 137));
                out = connection.getOutputStream();
                bout = new BufferedOutputStream(out);
                // The body is the encoded query string, for example a=1&b=x%20y, written in the
                // request's params encoding.
                bout.write(paramString.getBytes(this.mRequest.getParamsEncoding()));
                bout.flush();
                bout.close();
                // streams already closed are not closed again on the error paths
                bout = null;
                out.close();
                out = null;
            } else if (method == 1) {
                // Method 1 only sets the request method and sends no params; any other method
                // value keeps the connection's default.
                connection.setRequestMethod(ByteArrayStringDecoder.decode(new byte[]{}, 11));
            }
            // Reading the header fields makes the connection send the request and read the
            // response head; the converted headers go into the DataLoadResponse.
            Map<String, String> headerMap = HttpUtils.convertHeaders(connection.getHeaderFields());
            VADLog.d(StringDecoder.decode(new byte[]{}, 213), ByteArrayStringDecoder.decode(new byte[]{}, 226) + connection.getResponseCode());
            // Any status other than 200, including other 2xx codes, is only logged. Control then
            // leaves the try and reaches the DataLoadError 40216 at the end.
            if (connection.getResponseCode() != 200) {
                VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 175), ByteArrayStringDecoder.decode(new byte[]{}, 255) + "false");
            } else {
                responseStream = connection.getInputStream();
                // The Request reads the body stream itself, so the stream must stay open until
                // this returns; a null result is returned but not delivered.
                Object response = this.mRequest.parseNetworkResponse(new DataLoadResponse(responseStream, headerMap));
                if (response != null) {
                    this.mRequest.deliveryResponse(response);
                }
                // The success path closes the stream and disconnects here because returning skips
                // the cleanup after the try.
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Exception closeError) {
                        VADLog.e(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 75) + closeError);
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
                return response;
            }
        } catch (EOFException e) {
            // EOFException, IOException and other Exceptions are handled alike. Each logs, closes
            // any stream still open, then falls through to the disconnect and the DataLoadError
            // 40216 below.
            VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 20), e);
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception closeError) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 3) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 169), ByteArrayStringDecoder.decode(new byte[]{}, 57) + closeError);
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 183) + closeError);
                }
            }
        } catch (IOException e) {
            VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 171), ByteArrayStringDecoder.decode(new byte[]{}, 5), e);
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception closeError) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 225) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 83) + closeError);
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 150) + closeError);
                }
            }
        } catch (Exception e) {
            VADLog.e(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 189), e);
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 231), ByteArrayStringDecoder.decode(new byte[]{}, 109) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 150), ByteArrayStringDecoder.decode(new byte[]{}, 25) + closeError);
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception closeError) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 68) + closeError);
                }
            }
        } catch (Throwable th) {
            // Only non-Exception Throwables such as Errors reach here, since Exception is caught
            // above. They get the same cleanup plus a disconnect and are rethrown unchanged.
            if (bout != null) {
                try {
                    bout.close();
                } catch (Exception closeError) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 197) + closeError);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception closeError) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 190) + closeError);
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception closeError) {
                    VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 20), ByteArrayStringDecoder.decode(new byte[]{}, 237) + closeError);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw th;
        }
        // Reached after a non-200 response or a handled exception; both end with the same error
        // code, so callers can't tell them apart by code.
        if (connection != null) {
            connection.disconnect();
        }
        throw new DataLoadError(40216, StringDecoder.decode(new byte[]{}, 31));
    }
}
