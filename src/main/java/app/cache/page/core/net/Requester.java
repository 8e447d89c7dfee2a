/*
 * Sends form-encoded POSTs or query-string GETs through one shared OkHttp client and reports the
 * outcome through Http.Callback as a Response. Transport failures, unparsable GET URLs and
 * unreadable bodies all arrive as code -1 with an empty body, while any HTTP status, error codes
 * included, arrives with its real code.
 */
package app.cache.page.core.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous HTTP requests; the callback always gets a Response (code -1 and empty body on failure).
 */
public class Requester {

    private static volatile Requester requester;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check stops two threads that both saw null from building two clients.
     */
    public static Requester getRequester() {
        if (requester == null) {
            synchronized (Requester.class) {
                if (requester == null) {
                    requester = new Requester();
                }
            }
        }
        return requester;
    }

    /**
     * @param method "POST" sends params as a form body; anything else sends a GET with params in the query
     */
    public void request(String url, Map<String, String> params, final Http.Callback callback, String method) {
        Request.Builder builder = new Request.Builder();
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            builder.url(url).post(form.build());
        } else {
            // Only the GET path parses the URL first; an unparsable one is reported at once on the
            // calling thread, before anything is queued.
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                if (callback != null) {
                    callback.onResponse(new Response(-1, ""));
                }
                return;
            }
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        // The call runs asynchronously, so these callbacks run on OkHttp's dispatcher threads
        // rather than the caller's.
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResponse(new Response(-1, ""));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body;
                try {
                    // Reading the whole body can fail partway; that is reported as -1 rather than
                    // with the status code already received.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onResponse(new Response(-1, ""));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResponse(new Response(response.code(), body));
                }
            }
        });
    }
}
