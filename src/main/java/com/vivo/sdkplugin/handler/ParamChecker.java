/*
 * A chain step that lets a request continue only when its app ID, activity, callback, app key,
 * token and session ID are all present. Because the checks form an else-if chain, only the first
 * missing item is reported. For example, an empty app ID together with a null callback produces
 * only the app ID message. When nothing is missing it calls proceed, and otherwise it logs a
 * prefixed message and reports failure code 100 through AuthManager.
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.action.AuthManager;
import com.vivo.unionsdk.utils.LogUtils;

import protect.strings.codec.text.decode.StringDecoder;
import protect.strings.codec.text.decode.StringDecoder2;

/**
 * 校验请求参数，齐全则继续处理，否则以 100 通知授权失败
 */

public class ParamChecker implements com.vivo.sdkplugin.handler.Interceptor {

    @Override
    public void handle(ChainedRequest request) {
        LogUtils.info(
            StringDecoder2.decode(new byte[]{}, 44),
            StringDecoder.decode(new byte[]{}, 158));

        SdkRequest sdkRequest = (SdkRequest) request;

        // tips stays empty only when no branch below matches, and that empty value is what the
        // later check tests.
        String tips = "";
        if (TextUtils.isEmpty(sdkRequest.getAppId())) {
            tips = StringDecoder2.decode(new byte[]{}, 235);
        } else if (sdkRequest.getActivity() == null) {
            tips = StringDecoder.decode(new byte[]{}, 253);
        } else if (sdkRequest.getCallback() == null) {
            tips = StringDecoder2.decode(new byte[]{}, 150);
        } else if (TextUtils.isEmpty(sdkRequest.getAppKey())) {
            tips = StringDecoder2.decode(new byte[]{}, 126);
        } else if (TextUtils.isEmpty(sdkRequest.getToken())) {
            tips = StringDecoder2.decode(new byte[]{}, 159);
        } else if (TextUtils.isEmpty(sdkRequest.getSessionId())) {
            tips = StringDecoder2.decode(new byte[]{}, 19);
        }
        if (TextUtils.isEmpty(tips)) {
            LogUtils.debug(
                StringDecoder2.decode(new byte[]{}, 193),
                StringDecoder2.decode(new byte[]{}, 43));

            request.proceed();
        } else {
            tips = StringDecoder2.decode(new byte[]{}, 89) + tips;
            LogUtils.debug(StringDecoder.decode(new byte[]{}, 15), tips);

            // The request's own callback is not called on this path, and the chain stops here.
            AuthManager.getInstance().onAuthFailed(100);
        }
    }
}
