/*
 * Builds a network request whose parameters start as the caller's map plus device info, and whose
 * response body is read as text, turned into JSON and handed to an optional parser. getUrl builds
 * the final URL once and caches it. For method type 1 all parameters are appended to the URL, and
 * when isCancelled() is true the URL is passed through the cipher helper with a fresh random key.
 * For other types the params map gains secured values and the listed plain keys are removed.
 * getHeaders returns that same map, so it holds the secured values only after getUrl has run.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parse.JsonParser;
import com.vivo.mobilead.util.VivoCipher;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import strings.encoded.encoded.decoder.decoder.StringDecoder;
import strings.encoded.encoded.decoder.decoder.StringTable;

public class EncryptedJsonRequest extends ResponseHandler {

    /**
     * Shared by getUrl and getHeaders; getUrl changes it in place, adding secured entries and
     * removing plain ones.
     */
    public HashMap<String, String> params;

    private JsonParser responseParser;

    /**
     * Set by the first getUrl call; while it is empty the whole build runs again and params is
     * changed again.
     */
    private String cachedUrl;

    public EncryptedJsonRequest(int method, String url, HashMap<String, String> params,
            ErrorListener errorListener, JsonParser responseParser) {
        super(method, url, errorListener);
        this.params = params;
        this.responseParser = responseParser;
        // Starts with isCancelled() true, the flag getUrl checks before using the cipher helper.
        setCancelled(true);

        // A null map is replaced so that fillDeviceInfo and the later changes always have a map to
        // write into.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }

        UrlParamBuilder.fillDeviceInfo(this.params);
    }

    @Override
    public Object parse(NetworkResponse response) throws RequestException {
        try {
            // If reading the body throws IOException, the trace is printed and decoding goes on
            // with this empty buffer.
            byte[] buffer = new byte[0];
            try {
                buffer = HttpUtils.readStream(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The charset name comes from the response headers through HttpUtils.decryptValue; an
            // unknown name raises UnsupportedEncodingException, which is mapped below to code
            // 402121.
            String content = new String(buffer, HttpUtils.decryptValue(response.headers, StringDecoder.decode(new byte[]{}, 1)));

            JSONObject jsonObject;
            try {
                String id = HttpUtils.identity(content);
                jsonObject = new JSONObject(id);
                Logger.i(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 36) + id);

            } catch (JSONException e) {

                Logger.e(StringTable.decode(new byte[]{}, 125), StringTable.decode(new byte[]{}, 50), e);

                // Malformed JSON is reported as 402120, and any other failure in this block as
                // 402121.
                throw new RequestException(402120
                        , StringDecoder.decode(new byte[]{}, 48));
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 227), e);

                throw new RequestException(402121
                        , StringDecoder.decode(new byte[]{}, 238));
            }

            // Without a parser the JSON is dropped and the result is null.
            if (responseParser != null) {
                return responseParser.parse(jsonObject);
            } else {
                return null;
            }
        } catch (JSONException e) {
            // A JSONException thrown by responseParser.parse lands here, because the inner try
            // only covers building the object.
            Logger.e(StringDecoder.decode(new byte[]{}, 138), StringTable.decode(new byte[]{}, 212), e);
            throw new RequestException(402121, StringTable.decode(new byte[]{}, 58));
        } catch (UnsupportedEncodingException e) {
            Logger.e(StringTable.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 163), e);
            throw new RequestException(402121, StringTable.decode(new byte[]{}, 58));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live params map, not a copy, so its content depends on whether getUrl has
        // already run.
        return params;
    }

    @Override
    public String getUrl() {
        // Built only once; later calls return cachedUrl without changing params again.
        if (TextUtils.isEmpty(cachedUrl)) {
            VivoCipher cryptoHelper = VivoCipher.getInstance();
            String baseUrl = super.getUrl();
            int httpMethod = getType();
            // Passed to setFinished at the end; it is also true when securing is skipped because
            // isCancelled() is false.
            boolean encrypted = true;
            if (httpMethod == 1) {
                // url添加所有参数
                baseUrl = UrlParamBuilder.appendParams(baseUrl, params);
                String token;

                if (isCancelled()) {
                    try {
                        // A new random key is made for each build; any Throwable falls back to an
                        // empty token with encrypted set to false.
                        token = cryptoHelper.toSecurityUrl(baseUrl, cryptoHelper.generateAdvRandomKey());
                        encrypted = true;
                    } catch (Throwable e) {
                        StringBuilder console = new StringBuilder();
                        console.append(StringDecoder.decode(new byte[]{}, 77)).append(e.getMessage());
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 232), console.toString());
                        token = "";
                        encrypted = false;
                    }
                } else {
                    token = "";
                    encrypted = true;
                }
                String content;
                // On the secured path the extra value is computed from the plain URL and appended
                // to the token; otherwise it is computed with the second argument true and
                // appended to the plain URL under a different key.
                if (isCancelled() && encrypted) {
                    content = HttpUtils.fetchWithParams(baseUrl, false, token, false);
                    baseUrl = HttpUtils.appendParam(token, StringTable.decode(new byte[]{}, 14), content);
                } else {
                    content = HttpUtils.fetchWithParams(baseUrl, true, "", false);
                    baseUrl = HttpUtils.appendParam(baseUrl, StringTable.decode(new byte[]{}, 17), content);
                }

                StringBuilder consoleUrl = new StringBuilder();
                consoleUrl.append(StringDecoder.decode(new byte[]{}, 7)).append(baseUrl);
                Logger.i(StringTable.decode(new byte[]{}, 164), consoleUrl.toString());

                cachedUrl = baseUrl;
            } else {
                // 参数放在params中
                cachedUrl = baseUrl;

                // For these types cachedUrl stays the base URL, and params carries every value.
                if (isCancelled()) {
                    try {
                        byte[] key = cryptoHelper.generateAdvRandomKey();
                        // Only the keys listed by getValues are copied and secured; a null or
                        // empty secured map adds nothing.
                        Map<String, String> plainParams = UrlParamBuilder.copyKeys(params, UrlParamBuilder.getValues());
                        Map<String, String> map = cryptoHelper.toSecurityMap(plainParams, key);
                        if (map != null && map.size() > 0) {
                            params.putAll(map);
                        }
                    } catch (Throwable e) {
                        // After a failure is reported and logged, encrypted becomes false and the
                        // plain keys stay in params.
                        ReportManager.getInstance().sendCipherFailure(e);
                        StringBuilder console = new StringBuilder();
                        console.append(StringTable.decode(new byte[]{}, 218)).append(e.getMessage());

                        VOpenLog.w(StringTable.decode(new byte[]{}, 153), console.toString());
                        encrypted = false;
                    }
                }

                // Runs after securing and before removal, so it sees both the secured entries and
                // the plain keys.
                HttpUtils.fetchIntoMap(cachedUrl, params);

                // Plain values are removed only when securing was tried and succeeded, so after a
                // failure the request still carries them unsecured.
                if (isCancelled() && encrypted) {
                    // 加密成功，移除已加密的原始参数
                    String[] keys = UrlParamBuilder.getValues();
                    for (String key : keys) {
                        params.remove(key);
                    }
                }
            }
            setFinished(encrypted);
        }

        return cachedUrl;
    }
}
