/*
 * Reports a payment outcome to the SDK manager as an integer code read from a result parameter,
 * under command code 50202. Only successful commands report anything; when success is false
 * nothing is sent.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LogUtils;

import protect.strings.runtime.codec.impl.AuxStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

public class PayResultCallback extends Callback {
    public PayResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // Start value, reported only if the try block throws something that is not an Exception;
        // otherwise it is replaced before the finally block runs.
        int code = 103;
        String message;
        if (success) {
            try {
                String orderId = getParam(StringDecoder.decode(new byte[]{}, 57));
                String resultCode = getParam(StringDecoder.decode(new byte[]{}, 189));
                message = StringDecoder.decode(new byte[]{}, 35) + orderId + AuxStringDecoder.decode(new byte[]{}, 251) + resultCode;
                LogUtils.d(StringDecoder.decode(new byte[]{}, 140), message);
                // A non-numeric or null result code, e.g. "abc", throws NumberFormatException and
                // ends up reported as 104, while "0" is reported as 0.
                code = Integer.valueOf(resultCode);
            } catch (Exception e) {
                // The code falls back to 104 when the result cannot be read
                code = 104;
                LogUtils.e(AuxStringDecoder.decode(new byte[]{}, 185), AuxStringDecoder.decode(new byte[]{}, 115) + e);
            } finally {
                // Runs in finally, so each successful command reports exactly one code whichever
                // branch ran.
                SdkManager.getInstance().reportErrorCode(code);
            }
        }
    }
}
