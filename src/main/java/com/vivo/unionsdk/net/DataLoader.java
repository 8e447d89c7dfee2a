package com.vivo.unionsdk.net;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/** Posts params to a server address on a background thread and hands the parsed answer to a listener. */
public final class DataLoader {
    private DataLoader() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void load(String url, Map params, DataLoadListener listener, ResponseParser parser) {
        // The params are copied so the caller's later changes do not reach the running request.
        // Null params become an empty map.
        HashMap copy = params == null ? new HashMap() : new HashMap(params);
        // This uses the shared pool, so requests run in parallel instead of waiting behind the
        // serial AsyncTask executor.
        new HttpTask(copy, url, listener, parser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Same as {@link #load}; used for reports, whose answers often need no parser. */
    public static void request(String url, Map params, DataLoadListener listener, ResponseParser parser) {
        load(url, params, listener, parser);
    }
}
