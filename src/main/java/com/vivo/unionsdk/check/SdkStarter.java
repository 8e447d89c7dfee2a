/*
 * Starts the manifest self-check only when SdkManager reports self-check enabled, and otherwise
 * does nothing.
 */
package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.utils.LogUtils;

import guard.strings.codec.runtime.decode.StringDecoder;

public class SdkStarter {

    /**
     * 开启自检时，异步执行检查任务
     */
    public static void start(Context context) {
        if (SdkManager.getInstance().isSelfCheck()) {
            LogUtils.d(StringDecoder.client(new byte[0], 94), StringDecoder.client(new byte[0], 88));
            // A fresh ManifestChecker is built on each call, so calling start twice runs the check
            // twice.
            new ManifestChecker(context).execute(new Void[]{null});
        }
    }
}
