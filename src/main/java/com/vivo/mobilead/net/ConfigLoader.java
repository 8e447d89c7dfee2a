/*
 * Requests the SDK strategy config for a token, also sending the source type from
 * IdentifierManager. The request is encrypted JSON, and SingleAdParser parses the response. call()
 * runs it through a RetryingHttpClient, sends the StrategyModel or the error to the optional
 * callback, and returns null when a RequestException occurs.
 */
package com.vivo.mobilead.net;

import com.vivo.mobilead.deviceid.IdentifierManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parse.SingleAdParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import protect.codec.codec.strings.strings.StringDecoder2;

public class ConfigLoader implements Callable<StrategyModel> {

    private EncryptedJsonRequest request;

    private ConfigCallback callback;

    public ConfigLoader(String token, ConfigCallback callback) {
        this.callback = callback;

        HashMap<String, String> berulParams = new HashMap<>();
        berulParams.put(StringDecoder2.decode(new byte[]{}, 10), token);
        String eventType = String.valueOf(IdentifierManager.getInstance().getSourceType());
        berulParams.put(StringDecoder2.decode(new byte[]{}, 155), eventType);

        // The parameters are fixed here, so each call() sends the same token and the source type
        // read at construction time.
        request = new EncryptedJsonRequest(2, ApiUrls.CONFIG_URL, berulParams, null, new SingleAdParser());
    }

    @Override
    public StrategyModel call() throws Exception {
        RetryingHttpClient client = new RetryingHttpClient(request);
        try {
            // The cast relies on SingleAdParser producing a StrategyModel; any other exception is
            // not caught and skips the callback.
            StrategyModel response = (StrategyModel) client.execute();
            if(callback != null) {
                callback.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            if(callback != null) {
                callback.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
            return null;
        }
    }

}
