package com.vivo.mobilead.net;

import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parse.SingleAdParser;
import com.vivo.mobilead.util.SourceTypeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import protect.codec.codec.strings.strings.StringDecoder2;

public class ConfigLoader implements Callable<AdResponse> {

    private EncryptedJsonRequest request;

    private ConfigCallback callback;

    public ConfigLoader(String token, ConfigCallback callback) {
        this.callback = callback;

        HashMap<String, String> berulParams = new HashMap<>();
        berulParams.put(StringDecoder2.decode(new byte[]{}, 10), token);
        String eventType = String.valueOf(SourceTypeUtils.getSourceType());
        berulParams.put(StringDecoder2.decode(new byte[]{}, 155), eventType);

        request = new EncryptedJsonRequest(2, ApiUrls.CONFIG_URL, berulParams, null, new SingleAdParser());
    }

    @Override
    public AdResponse call() throws Exception {
        RetryingHttpClient client = new RetryingHttpClient(request);
        try {
            AdResponse response = (AdResponse) client.execute();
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
