/*
 * submit queues a Runnable on one of two pools; it performs a blocking HttpURLConnection exchange
 * and reports back through the callback on that pool's thread. Transport failures go to
 * onException. Any completed exchange, whatever its status code, goes to onResponse with the full
 * body read into memory.
 */
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Sends the plug-in's HTTP requests on background threads and hands the answer to the callback.
public class NetworkManager implements NetworkClient {
    private static final int TIMEOUT_MS = 30000;
    private static final NetworkManager INSTANCE = new NetworkManager();
    /**
     * High priority runs up to two requests at once. Low priority runs them one at a time in
     * submission order.
     */
    private final ExecutorService highExecutor = Executors.newFixedThreadPool(2);
    private final ExecutorService lowExecutor = Executors.newSingleThreadExecutor();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once. A null callback is allowed, and the result is then dropped.
     */
    public void submit(final Request request, Priority priority, final NetworkCallback callback) {
        (priority == Priority.High ? highExecutor : lowExecutor).execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = execute(request);
                } catch (Exception e) {
                    if (callback != null) callback.onException(e);
                    return;
                }
                if (callback != null) callback.onResponse(request, response);
            }
        });
    }

    private static Response execute(Request request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Each timeout is 30 seconds, so a stalled connect and a stalled read can each wait
            // that long.
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // A body is written only for POST; a GET's body is ignored.
            if (body != null && request.getMethod() == Request.Method.POST) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // For status 400 and above, the body comes from the error stream, which may be null
            // and then gives an empty body. For example, a 404 reaches onResponse with code 404.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                } finally {
                    in.close();
                }
            }
            return new Response(code, bytes.toByteArray());
        } finally {
            // Runs even when reading throws, so the connection is released.
            conn.disconnect();
        }
    }
}
