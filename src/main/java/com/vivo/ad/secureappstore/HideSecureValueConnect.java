/*
 * Generates a random numeric value, stores it with its timestamp through HideSpUtilFunction, and
 * returns it at once while a background task hands the value to a content provider through
 * ContentResolver.call. The provider's reply bundle carries a JSON string, and its TTL and
 * update-limit fields are written back to preferences, which changes how long later calls reuse
 * the value. The executor is created on first use and shared by every later call. Failures during
 * the hand-off are only logged through HideVlog and never reach the caller.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringRevealer;

/**
 * 用于执行传递securevalue到应用商店的逻辑
 */
public class HideSecureValueConnect {
    private static final String TAG = null;

    private static final String UPDATE_VALUE_URI = null;
    private static final String METHOD = null;
    private static final String INPUT_VALUE = null;
    private static final String OUTPUT_CODE = null;
    private static final String OUTPUT_MESSAGE = null;
    private static final String RESULT_JSON = null;
    private static final String TTL_SECOND = null;
    private static final String UPDATE_TIMESTAMP_LIMIT = null;

    /**
     * Core size 0, a maximum of 1 and a 3 second keep-alive let the single worker thread exit when
     * idle, while the unbounded queue holds any tasks submitted meanwhile.
     */
    private static ExecutorService sExecutorService; //用于异步执行上报

    /**
     * 需要获取 securevalue 时，执行生成、保存、上报的逻辑，并直接返回securevalue的字符串，无论上报成功与否
     */
    public static String generateAndTransferToAppStore(Context context, HideSpUtilFunction function, long currentTimestamp) {
        int randomNumValue = new SecureRandom().nextInt();
        // Math.abs turns a negative draw such as -42 into "42", but Integer.MIN_VALUE has no
        // positive counterpart and stays "-2147483648".
        final String newValue = Integer.toString(Math.abs(randomNumValue));

        // The value and timestamp are saved before the hand-off is queued, so they stay stored
        // even if the provider call later fails.
        function.saveSecureValueAndUpdateTimestamp(newValue, currentTimestamp);
        if (sExecutorService == null) {
            sExecutorService = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        // The returned Future is not kept, and the caller does not wait for the hand-off.
        sExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                transferToAppStore(context, newValue, function);
            }
        });
        return newValue;
    }


    /**
     * 尝试将securevalue传递到应用商店
     * @param value   传递的数据
     */
    private static void transferToAppStore(Context context, String value, HideSpUtilFunction function) {
        // Becomes true once the reply holds a non-empty result string, even if that string later
        // fails to parse as JSON.
        boolean isOK = false;

        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 107));
            Bundle bundleRequest = new Bundle();
            bundleRequest.putString(StringDecoder.decode(new byte[]{}, 99), value);

            // Any exception from this call, or from the parsing around it, goes to the outer catch
            // and leaves isOK false.
            Bundle bundle = context.getContentResolver().call(uri, StringRevealer.decode(new byte[]{}, 216), null, bundleRequest);
            if (bundle != null) {
                String resultJsonStr = bundle.getString(StringDecoder.decode(new byte[]{}, 165));
                HideVlog.i(StringDecoder.decode(new byte[]{}, 76), StringRevealer.decode(new byte[]{}, 225) + resultJsonStr);

                if (!TextUtils.isEmpty(resultJsonStr)) {
                    isOK = true;

                    try {
                        JSONObject resultJson = new JSONObject(resultJsonStr);
                        //读取内容
                        int outputCode = resultJson.optInt(StringRevealer.decode(new byte[]{}, 111));
                        String outputMessage = resultJson.optString(StringDecoder.decode(new byte[]{}, 57));

                        // Missing keys yield -1, which setReuseTimeSecond ignores, so for example
                        // a reply with only a TTL of 3600 updates only the reuse time.
                        long ttlSecond = resultJson.optLong(StringRevealer.decode(new byte[]{}, 108), -1);
                        long updateTimestampLimit = resultJson.optLong(StringRevealer.decode(new byte[]{}, 61), -1);
                        function.setReuseTimeSecond(ttlSecond, updateTimestampLimit);

                        HideVlog.i(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 73) + outputCode + StringDecoder.decode(new byte[]{}, 227) + outputMessage + StringRevealer.decode(new byte[]{}, 148) + ttlSecond + StringDecoder.decode(new byte[]{}, 185) + updateTimestampLimit);

                    } catch (JSONException e) {
                        // Malformed JSON is only logged here, and the stored intervals stay
                        // unchanged.
                        HideVlog.e(StringDecoder.decode(new byte[]{}, 90), StringRevealer.decode(new byte[]{}, 65), e);
                    }
                }

            }
        } catch (Exception e) {
            HideVlog.e(StringRevealer.decode(new byte[]{}, 89), StringRevealer.decode(new byte[]{}, 150), e);
        }

        // Covers a null bundle, an empty result string or an exception, and logs a single info
        // line in each case.
        if (!isOK) {
            HideVlog.i(StringDecoder.decode(new byte[]{}, 34), StringRevealer.decode(new byte[]{}, 175));
        }
    }


}
