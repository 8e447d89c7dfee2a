/*
 * Routes the verification result of CommandHandler's InfoCommand. Result 0 continues the request
 * chain. Result -500 opens a client activity with return code 1002, and any other code goes to the
 * request callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.pay.VerifyListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import protect.strings.codec.text.decode.StringDecoder;
import protect.strings.codec.text.decode.StringDecoder2;

public class VerifyCallback implements VerifyListener {
    public final CommandHandler handler;
    public final SdkRequest request;

    public VerifyCallback(CommandHandler handler, SdkRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onVerifyResult(int resultCode) {
        if (resultCode == 0) {
            request.proceed();
        } else if (resultCode == -500) {
            Activity activity = request.getActivity();
            Map<String, String> params = new HashMap<>();
            String retCode = String.valueOf(1002);
            params.put(StringDecoder2.decode(new byte[]{}, 23), retCode);
            params.put(StringDecoder2.decode(new byte[]{}, 252), StringDecoder2.decode(new byte[]{}, 247));
            // The same map is both appended into the extra string and passed on its own to the
            // jump call.
            String extra = MapUtils.appendParams(StringDecoder.decode(new byte[]{}, 198), params);
            JumpUtils.jumpToClientActivity(activity, extra, activity.getPackageName(), params);
        } else {
            // The raw code is forwarded unchanged, so a value such as -1 reaches verifyFailed as
            // -1.
            request.getCallback().verifyFailed(resultCode);
        }
    }
}
