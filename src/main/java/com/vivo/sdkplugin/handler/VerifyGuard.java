/*
 * A chain step that continues the request only when AuthManager.checkApkAbility2 reports the
 * client ability as supported. Otherwise jumpToClient builds a map with return code 1002 and one
 * more decoded entry. It then opens a client activity through JumpUtils using the request's
 * activity and its package name. The chain is not continued on that path.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.action.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import protect.strings.codec.text.decode.StringDecoder;
import protect.strings.codec.text.decode.StringDecoder2;

/**
 * 客户端支持时继续处理，否则跳转到客户端页面
 */

public class VerifyGuard implements Interceptor {

    /**
     * Builds the same return code 1002 redirect as the -500 branch in VerifyCallback, again
     * passing the map both inside the extra string and separately.
     */
    private void jumpToClient(ChainedRequest request) {
        Activity activity = ((SdkRequest) request).getActivity();
        Map<String, String> params = new HashMap<>();
        String retCode = String.valueOf(1002);
        params.put(StringDecoder.decode(new byte[]{}, 152), retCode);
        params.put(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 162));
        JumpUtils.jumpToClientActivity(activity,
            MapUtils.appendParams(StringDecoder2.decode(new byte[]{}, 161), params),
            activity.getPackageName(), params);
    }

    @Override
    public void handle(ChainedRequest request) {
        LogUtils.info(
            StringDecoder.decode(new byte[]{}, 150),
            StringDecoder.decode(new byte[]{}, 119));
        // The ability name checked here comes from the same decode call that produced the log tag
        // above.
        boolean isClientSupport = AuthManager.getInstance()
            .checkApkAbility2(StringDecoder.decode(new byte[]{}, 150));
        if (isClientSupport) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, 214),
                StringDecoder2.decode(new byte[]{}, 163));
            request.proceed();
        } else {
            LogUtils.info(
                StringDecoder2.decode(new byte[]{}, 99),
                StringDecoder2.decode(new byte[]{}, 236));
            // No proceed call follows, so the chain ends on this branch.
            jumpToClient(request);
        }

    }
}
