/*
 * Performs one HTTP request on an AsyncTask background thread and reports the outcome to a
 * DataLoadListener. doInBackground does nothing unless PrivacyConfig reports privacy passed. It
 * then opens a connection to url and writes params as JSON or as URL-encoded form pairs. On a 200
 * response it joins the body lines, parses them as a JSONObject and hands that to the
 * ResponseParser. Failures carry LoadFailure kind 1 (parse error), kind 2 (non-200 or no parser)
 * or kind 0 (any other exception), and the listener is called on the background thread because the
 * task always returns null.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.action.PrivacyConfig;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stringguard.runtime.codec.core.text.StringDecoder;
import stringguard.runtime.codec.core.text.StringDecoder2;

public class HttpTask extends AsyncTask {

    /**
     * May be null; every call on it is guarded, so a task without a listener runs silently.
     */
    private DataLoadListener listener;
    private HashMap params;
    /**
     * A null parser is treated like a bad status: the body is never read and kind 2 is reported.
     */
    private ResponseParser parser;
    private String url;
    // When set, the request body is sent as JSON instead of URL-encoded form data
    private boolean sendJson = false;

    public HttpTask(HashMap hashMap, String str, DataLoadListener dataLoadListener, ResponseParser responseParser) {
        this.params = hashMap;
        this.url = str;
        this.listener = dataLoadListener;
        this.parser = responseParser;
    }

    /**
     * Builds key=value& for every entry, leaving a trailing '&'; for example {a:"1", b:null} gives
     * "a=1&b=&" in map iteration order, and an empty map gives "". Returns null if the charset
     * name is unsupported.
     */
    private String encodeParams(Map<String, String> map, String str) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), str));
                sb.append('=');
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                sb.append(URLEncoder.encode(value, str));
                sb.append('&');
            }
            return sb.toString();
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object... args) {
        // With privacy not passed, no connection is opened and the listener hears nothing.
        if (!PrivacyConfig.getInstance().getPassPrivacy()) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            try {
                httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.setRequestMethod(StringDecoder.client(new byte[0], 247));
                // Only a 5-second connect timeout is set; reading the response has no timeout
                // here.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setDoInput(true);
                if (this.sendJson) {
                    httpURLConnection.setRequestProperty(StringDecoder.client(new byte[0], 5), StringDecoder2.timer(new byte[0], 89));
                }
                // A body is written only when params is non-null; otherwise no output stream is
                // opened.
                if (this.params != null) {
                    String[] firstPair = MapUtils.firstPair(this.params);
                    String value = null;
                    String key = null;
                    // A pair with fewer than two elements leaves key and value null, so the put
                    // below is skipped.
                    if (firstPair.length > 1) {
                        key = firstPair[0];
                        value = firstPair[1];
                    }
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        this.params.put(key, value);
                    }
                    PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
                    // JSON mode serialises the whole map as one object; form mode uses
                    // encodeParams with the charset from the decoder.
                    printWriter.write(this.sendJson ? new JSONObject(this.params).toString() : encodeParams(this.params, StringDecoder.client(new byte[0], 60)));
                    printWriter.flush();
                    printWriter.close();
                }
                // A non-200 status and a missing parser both end in kind 2 without touching the
                // input stream.
                if (httpURLConnection.getResponseCode() == 200 && this.parser != null) {
                    inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder2.timer(new byte[0], 13)));
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuffer.append(readLine);
                        // readLine strips line terminators, so a decoded separator string is
                        // appended after each line, including the last.
                        stringBuffer.append(StringDecoder.client(new byte[0], 126));
                    }
                    // Parse errors are caught here so they report kind 1 instead of falling into
                    // the outer handler's kind 0.
                    try {
                        DataResponse response = this.parser.parseData(new JSONObject(stringBuffer.toString()));
                        if (this.listener != null) {
                            this.listener.onDataLoadSucceeded(response);
                        }
                    } catch (Exception e) {
                        if (this.listener != null) {
                            this.listener.onDataLoadFailed(new LoadFailure(1));
                        }
                        LogUtils.logError(StringDecoder.client(new byte[0], 187), StringDecoder2.timer(new byte[0], 127), e);
                    }
                } else if (this.listener != null) {
                    this.listener.onDataLoadFailed(new LoadFailure(2));
                }
            } catch (Exception e) {
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new LoadFailure(0));
                }
                LogUtils.logError(StringDecoder.client(new byte[0], 178), StringDecoder.client(new byte[0], 141), e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        LogUtils.logError(StringDecoder2.timer(new byte[0], 54), StringDecoder.client(new byte[0], 145), e2);
                        DataLoadListener dataLoadListener = this.listener;
                        if (dataLoadListener != null) {
                            // A failed close reports a null LoadFailure, so listeners must accept
                            // null and may receive it after an earlier success or failure
                            // callback.
                            dataLoadListener.onDataLoadFailed(null);
                        }
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return null;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    LogUtils.logError(StringDecoder.client(new byte[0], 58), StringDecoder2.timer(new byte[0], 57), e2);
                    DataLoadListener dataLoadListener = this.listener;
                    if (dataLoadListener != null) {
                        dataLoadListener.onDataLoadFailed(null);
                    }
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        // Normal-path cleanup after a success, kind 1 or kind 2 outcome.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e2) {
                LogUtils.logError(StringDecoder.client(new byte[0], 7), StringDecoder.client(new byte[0], 231), e2);
                DataLoadListener dataLoadListener = this.listener;
                if (dataLoadListener != null) {
                    dataLoadListener.onDataLoadFailed(null);
                }
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        return null;
    }
}
