/*
 * Decides on each call whether to reuse the stored value or create a new one. It reads the last
 * value and its last-use timestamp from preferences, computes the elapsed seconds, and compares
 * them with the configured reuse time. New values come from HideSecureValueConnect, which also
 * saves them. For a reused value, the timestamp is rewritten only after the update limit, so the
 * reuse window slides forward without a write on every call. The synchronized lock serialises
 * concurrent callers within the class.
 */
package com.vivo.ad.secureappstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringRevealer;

/**
 * 核心的管理类
 */
public class HideSecureValueManager {
    private static final String TAG = null;

    /**
     * 开启debug开关
     */
    public static void enableDebug() {
        // Sets the static flag that HideVlog checks, so logging turns on for every caller in the
        // process.
        HideVlog.DEBUG = true;
    }

    /**
     * 安全地生成SecureValue
     * @param sharedPreferences 可以传入空，将采用 HideSpUtilDefault.getDefaultSharedPreferences(context) 的默认sp
     * @return SecureValue
     */
    public synchronized static String generate(Context context, SharedPreferences sharedPreferences) {
        //step1 创建funcation
        HideSpUtilFunction function = HideSpUtilFunction.newInstance(context, sharedPreferences);

        //读取必须的信息，确认当前时刻的secureValue是什么
        long currentTimeStamp = System.currentTimeMillis();
        String localValue = function.getLastSecureValue();
        // Returns 0 when nothing is stored, so the elapsed time becomes huge and forces a new
        // value.
        long lastUseTimeStamp = function.getLastUseTimestamp();

        //距上次使用的秒数
        long useSecondDiff = Math.abs(currentTimeStamp - lastUseTimeStamp) / 1000;

        String finalSecureValue;

        // With the 28800 s default, a last use 9 hours earlier (32400 s) creates a new value, and
        // a clock set back in time also counts as elapsed because the difference is made absolute.
        if (TextUtils.isEmpty(localValue) || useSecondDiff > function.getConfigReuseTime()) { //空 或者过期
            finalSecureValue = HideSecureValueConnect.generateAndTransferToAppStore(context, function, currentTimeStamp);

            if (HideVlog.DEBUG) {
                HideVlog.i(StringDecoder.decode(new byte[]{}, 24),
                        StringRevealer.decode(new byte[]{}, 77) + finalSecureValue + StringDecoder.decode(new byte[]{}, 249) + lastUseTimeStamp +
                        StringDecoder.decode(new byte[]{}, 68) + function.getConfigReuseTime());
            }
        } else {
            finalSecureValue = localValue;

            // With the 14400 s default, a reuse 5 hours after the last stamp rewrites it to now,
            // so the next expiry is counted from this call; within 4 hours nothing is written.
            if (useSecondDiff > function.getConfigUpdateLastUseTimestampLimit()) {
                //超过更新限制时，更新 LastUseTimestamp
                function.updateLastUseTimestamp(currentTimeStamp);

                if (HideVlog.DEBUG) {
                    HideVlog.i(StringRevealer.decode(new byte[]{}, 176),
                            StringDecoder.decode(new byte[]{}, 242) + localValue +
                            StringDecoder.decode(new byte[]{}, 183) + lastUseTimeStamp +
                            StringRevealer.decode(new byte[]{}, 254) + function.getConfigUpdateLastUseTimestampLimit());
                }

            } else {
                if (HideVlog.DEBUG) {
                    HideVlog.i(StringDecoder.decode(new byte[]{}, 117),
                            StringDecoder.decode(new byte[]{}, 148) + localValue + StringRevealer.decode(new byte[]{}, 191) + lastUseTimeStamp +
                            StringDecoder.decode(new byte[]{}, 5) + function.getConfigUpdateLastUseTimestampLimit());
                }
            }
        }

        return finalSecureValue;
    }
}
