/*
 * Asks a content provider for configuration tied to a request id and records the server times from
 * its reply. fetchAsync draws a random id, saves it with a timestamp through ConfigStore, then
 * runs fetchConfig on a lazily created executor; fetchConfig hands straight to queryProvider,
 * which calls the provider, parses the JSON string in the returned bundle and passes two times to
 * ConfigStore.saveServerTimes. Failures are only logged through DebugLog, so callers never see an
 * error.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.strings.codec.codec.StringDecoder;
import obfuscation.strings.strings.codec.codec.StringDecoder2;

public class ConfigFetcher {

    /**
     * Null until the first fetchAsync creates it, then reused for every later task.
     */
    private static ExecutorService executor;

    /**
     * 根据给定的请求id查询
     *
     * @param id      请求id
     */
    public static void fetchConfig(Context context, String id, ConfigStore store) {
        queryProvider(context, id, store);
    }

    /**
     * 通过provider的方式查询
     */
    private static void queryProvider(Context context, String id, ConfigStore store) {
        // Cleared only when the provider returns no bundle, an empty string, or the call itself
        // throws; JSON problems are logged but leave it true.
        boolean succeeded = true;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 184));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder2.decode(new byte[]{}, 130), id);

            // The extras bundle carries the request id to the provider; a null result means the
            // provider returned nothing.
            Bundle result = context.getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 199), null, extras);
            if (result != null) {
                String content = result.getString(StringDecoder2.decode(new byte[]{}, 69));
                DebugLog.logInfo(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 86) + content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject responseJson = new JSONObject(content);
                        int type = responseJson.optInt(StringDecoder.decode(new byte[]{}, 176));
                        String value = responseJson.optString(StringDecoder.decode(new byte[]{}, 99));
                        // Missing times default to -1, which saveServerTimes treats as absent, so
                        // a reply with neither time leaves the prefs untouched.
                        long serverTime = responseJson.optLong(StringDecoder2.decode(new byte[]{}, 193), -1);
                        long timeExpired = responseJson.optLong(StringDecoder2.decode(new byte[]{}, 219), -1);

                        store.saveServerTimes(serverTime, timeExpired);

                        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 244) + type
                                + StringDecoder2.decode(new byte[]{}, 0) + value
                                + StringDecoder.decode(new byte[]{}, 223) + serverTime
                                + StringDecoder.decode(new byte[]{}, 228) + timeExpired);
                    } catch (JSONException e) {
                        DebugLog.logError(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 66), e);
                    } catch (Exception e) {
                        // 解析阶段的其他异常只记录错误，不计为查询失败
                        DebugLog.logError(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 108), e);
                    }
                } else {
                    succeeded = false;
                }
            } else {
                succeeded = false;
            }
        } catch (Exception e) {
            succeeded = false;
            DebugLog.logError(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 108), e);
        }

        // One summary line per failed query, logged after the specific error if there was one.
        if (!succeeded) {
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 196));
        }
    }


    /**
     * 异步查询并返回请求id
     */
    public static String fetchAsync(final Context context, final ConfigStore store, long timestamp) {
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        // The id and timestamp are saved before the task is queued, so they are recorded even if
        // the query later fails.
        store.saveId(id, timestamp);

        if (executor == null) {
            // Core size 0 and maximum 1 with an unbounded queue: tasks run one at a time on a
            // single worker that exits after 3 seconds idle, so a burst of calls queues up instead
            // of spawning threads.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetchConfig(context, id, store);
            }
        });

        // Returned at once; the query finishes later on the worker thread, and its only effect is
        // what ConfigStore records.
        return id;
    }
}
