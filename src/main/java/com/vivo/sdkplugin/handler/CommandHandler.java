/*
 * A chain step that sends the request's credentials as an InfoCommand and leaves the outcome to
 * VerifyCallback. handle reads the app ID, app key, token and session ID from the SdkRequest and
 * puts each one under a decoded key. It then loads the map into the command and asks SdkManager to
 * execute it under the activity's package name. This step never calls proceed itself, so the chain
 * resumes only when VerifyCallback reports result 0.
 */
package com.vivo.sdkplugin.handler;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.command.InfoCommand;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import protect.strings.codec.text.decode.StringDecoder;
import protect.strings.codec.text.decode.StringDecoder2;

/**
 * 将请求参数组装为命令发出，结果交给 VerifyCallback 处理
 */

public class CommandHandler implements Interceptor {
    @Override
    public void handle(ChainedRequest request) {
        LogUtils.info(
            StringDecoder2.decode(new byte[]{}, 125),
            StringDecoder2.decode(new byte[]{}, 142));

        // The cast requires that the chain always carries an SdkRequest, and otherwise a
        // ClassCastException is thrown.
        SdkRequest sdkRequest = (SdkRequest) request;

        String pkgName = sdkRequest.getActivity().getPackageName();

        InfoCommand infoCommand = new InfoCommand();
        Map<String, String> params = new HashMap<>();
        String appId = sdkRequest.getAppId();
        params.put(StringDecoder2.decode(new byte[]{}, 16), appId);

        String appKey = sdkRequest.getAppKey();
        params.put(StringDecoder.decode(new byte[]{}, 36), appKey);

        String token = sdkRequest.getToken();
        params.put(StringDecoder2.decode(new byte[]{}, 178), token);

        String sessionId = sdkRequest.getSessionId();
        params.put(StringDecoder.decode(new byte[]{}, 251), sessionId);

        infoCommand.fillParams(params);
        // Passing both this handler and the request lets the callback continue the same chain once
        // the result arrives.
        SdkManager.getInstance().executeCommand(infoCommand, new VerifyCallback(this, sdkRequest), pkgName);
    }
}
