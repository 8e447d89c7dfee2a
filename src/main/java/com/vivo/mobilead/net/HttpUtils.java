/*
 * Builds and inspects HTTP request data. It parses a URL's query into a map, signs that map
 * through RequestSigner, appends URL-encoded parameters, fills placeholders in URL templates with
 * event and exposure values, and reads response bodies and header parameters. A typical path runs
 * parseParams, then RequestSigner.signRequest, then appendParam. The signature is returned, stored
 * in a caller's map, or added to the URL. All methods are static and the class declares no fields.
 * The short public methods near the end only delegate to the implementing methods above them. Most
 * failures are caught and logged, and the method returns its input unchanged or an empty value
 * instead of throwing.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ExposureState;
import com.vivo.mobilead.util.SdkContext;
import com.vivo.mobilead.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import obfuscation.decode.decode.strings.strings.StringDecoder;
import obfuscation.decode.decode.strings.strings.StringDecoder2;

public class HttpUtils extends BaseNetwork {
    /**
     * Keeps only the first value of each list and skips null keys. Each list under a non-null key
     * must hold at least one element. A null or empty input gives a new empty map.
     */
    public static Map<String, String> flattenMap(Map<String, List<String>> params) {
        Map<String, String> result = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return result;
    }

    public static String encodeBase64(String content) {
        String result;
        try {
            // NO_WRAP keeps the output free of line breaks. The input bytes use the platform
            // default charset, and the output is built with the charset named by the decoder
            // string.
            byte[] encodeByte = Base64.encode(content.getBytes(), Base64.NO_WRAP);
            return new String(encodeByte, StringDecoder.client(new byte[]{}, 60));
        } catch (Exception e) {
            // On any exception the caller gets the original text back, so a null input returns
            // null.
            result = content;
            Logger.error(StringDecoder2.timer(new byte[]{}, 223), StringDecoder.client(new byte[]{}, 154), e);
        }
        return result;
    }

    public static String encodeUrl(String url) {
        try {
            // Spaces and reserved characters are escaped in form-encoding style. If encoding
            // fails, or the input is null, the input string is returned unchanged.
            return URLEncoder.encode(url, StringDecoder2.timer(new byte[]{}, 157));
        } catch (Exception e) {
            Logger.error(StringDecoder2.timer(new byte[]{}, 238), StringDecoder2.timer(new byte[]{}, 254), e);
            return url;
        }
    }

    public static String sendAndMerge(String url) {
        // The query values are URL-decoded before signing, so the signer sees the plain values
        // rather than the escaped ones.
        HashMap<String, String> params = parseParams(url, true);
        String responseText = "";
        try {
            responseText = RequestSigner.signRequest(StringDecoder2.timer(new byte[]{}, 220), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            // If signing fails, the caller gets the untouched URL and no signature parameter is
            // added.
            return url;
        }
        String tag = StringDecoder2.timer(new byte[]{}, 241);
        try {
            Logger.debug(tag, StringDecoder2.timer(new byte[]{}, 170) + responseText);
            // The signature is added as one more query parameter, and its value is URL-encoded by
            // appendParam.
            return appendParam(url, StringDecoder.client(new byte[]{}, 235), responseText);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public static String extractParamValue(Map<String, String> headers, String defaultValue) {
        // Only one header is read, and a missing header falls through to defaultValue. The headers
        // map itself must not be null.
        String v = headers.get(StringDecoder2.timer(new byte[]{}, 127));
        if (null != v) {
            String[] split = v.split(StringDecoder2.timer(new byte[]{}, 107));
            int length = split.length;
            // Starts at index 1, so the first segment of the header is never treated as a
            // name/value pair.
            for (int i = 1; i < length; i++) {
                String[] split1 = split[i].trim().split(StringDecoder2.timer(new byte[]{}, 162));
                // A segment counts only if it splits into exactly two parts and its name matches
                // exactly, case included. The first matching segment wins.
                if (split1.length == 2 && split1[0].equals(StringDecoder.client(new byte[]{}, 145))) {
                    return split1[1];
                }
            }
        }
        return defaultValue;
    }

    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1. The stream is not closed here, so the caller
        // still owns it.
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                outSteam.write(buffer, 0, len);
            }
        } finally {
            outSteam.flush();
        }
        // Returns every byte read, and an empty stream gives a zero-length array.
        return outSteam.toByteArray() != null ? outSteam.toByteArray() : new byte[0];
    }

    public static void applySslSocketFactory(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.client(new byte[]{}, 19));
            // Passing nulls makes the context use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static String fetchWithParams(String url, boolean urlEncode, String appendParams, boolean appendEncode) {
        HashMap<String, String> params = parseParams(url, urlEncode);
        // The second string is parsed the same way as the URL and may use its own decoding
        // setting.
        HashMap<String, String> appendMap = parseParams(appendParams, appendEncode);
        String responseText = "";
        try {
            if (params != null && appendMap != null) {
                // putAll overwrites, so a key present in both strings takes its value from
                // appendParams.
                params.putAll(appendMap);
            }
            responseText = RequestSigner.signRequest(StringDecoder2.timer(new byte[]{}, 116), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the empty string when signing throws, so callers cannot tell a failure from
            // an empty signature.
            return responseText;
        }
        String tag = StringDecoder.client(new byte[]{}, 27);
        try {
            Logger.debug(tag, StringDecoder.client(new byte[]{}, 16) + responseText);
        } catch (Exception e) {
            e.printStackTrace();
            return responseText;
        }
        return responseText;
    }

    public static void fetchIntoMap(String url, Map<String, String> params) {
        String responseText = "";
        try {
            // Signs the caller's map exactly as passed, before the signature entry is added below.
            responseText = RequestSigner.signRequest(StringDecoder.client(new byte[]{}, 184), url, params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String tag = StringDecoder2.timer(new byte[]{}, 0);
        try {
            Logger.debug(tag, StringDecoder.client(new byte[]{}, 76) + responseText);
            // Stores the signature back into the same map, so the map must be mutable. If signing
            // threw earlier, the map is left untouched.
            params.put(StringDecoder2.timer(new byte[]{}, 221), responseText);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public static String appendParam(String host, String key, String value) {
        // The joining string depends on whether host already contains the marker string. Only the
        // value is URL-encoded, and the key is inserted raw.
        if (host.contains(StringDecoder2.timer(new byte[]{}, 122))) {
            return host + StringDecoder2.timer(new byte[]{}, 115) + key + StringDecoder.client(new byte[]{}, 152) + encodeUrl(value);
        } else {
            return host + StringDecoder.client(new byte[]{}, 66) + key + StringDecoder2.timer(new byte[]{}, 66) + encodeUrl(value);
        }
    }

    /**
     * The map is raw-typed, but every key and value put into it is a String. Later duplicate keys
     * overwrite earlier ones.
     */
    public static HashMap parseParams(String urlString, boolean shouldURLDecode) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(urlString))
            return params;
        if (urlString.contains(StringDecoder2.timer(new byte[]{}, 20))) {
            try {
                // The split takes a regular expression and keeps only piece 1. If nothing follows
                // the marker, the index lookup throws and the string becomes empty.
                urlString = urlString.split(StringDecoder2.timer(new byte[]{}, 252))[1];
            } catch (Exception e) {
                e.printStackTrace();
                urlString = "";
            }
        }
        // Without the pair separator the input is treated as having no parameters, and the method
        // logs and returns an empty map.
        if (TextUtils.isEmpty(urlString) || !urlString.contains(StringDecoder.client(new byte[]{}, 203))) {
            Logger.error(StringDecoder.client(new byte[]{}, 225), StringDecoder.client(new byte[]{}, 68));
            return params;
        }
        String[] pairs = urlString.split(StringDecoder.client(new byte[]{}, 114));
        for (String item : pairs) {
            // Only the first two parts of each pair are used, so any text after a second separator
            // inside a pair is dropped.
            String[] pair = item.split(StringDecoder2.timer(new byte[]{}, 104));
            if (pair.length > 1) {
                if (TextUtils.isEmpty(pair[1])) {
                    pair[1] = "";
                }
                String value = pair[1];
                if (shouldURLDecode) {
                    try {
                        value = URLDecoder.decode(pair[1], StringDecoder2.timer(new byte[] {108, 115, 75, 69, 113, 90, 69, 61, 10}, 195));
                    } catch (Exception e) {
                        // If decoding fails, the raw value that was already assigned is kept.
                        e.printStackTrace();
                    }
                }
                params.put(pair[0], value);
            } else if (pair.length == 1) {
                // A bare key with no value is stored with an empty string. An empty segment is
                // stored as an empty key.
                params.put(pair[0], "");
            }
        }
        return params;
    }

    public static String replaceMacros(String content, long timestamp, int event, float x1, float y1, float x2, float y2, float down, float up, float width, float height) {
        // Passing null leaves every exposure placeholder in the text unchanged.
        return replaceMacros(content, timestamp, event, x1, y1, x2, y2, down, up, width, height, null);
    }

    public static String replaceMacros(String content, long timestamp, int event, float x1, float y1, float x2, float y2, float down, float up, float width, float height, ExposureState exposureState) {
        String result = content;
        // Each step tests for one decoder string and then replaces all occurrences of another.
        // Steps run in order on the updated text, so text inserted by an earlier step is visible
        // to later tests. A null content throws.
        if (result.contains(StringDecoder.client(new byte[]{}, 178))) {
            // Only the timestamp and event values are URL-encoded. The value from SdkContext is
            // inserted as returned.
            result = result.replace(StringDecoder.client(new byte[]{}, 216), encodeUrl(String.valueOf(timestamp)));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 68))) {
            result = result.replace(StringDecoder2.timer(new byte[]{}, 243), SdkContext.getInstance().getMacroValue());
        }
        if (result.contains(StringDecoder2.timer(new byte[]{}, 74))) {
            result = result.replace(StringDecoder2.timer(new byte[]{}, 33), encodeUrl(String.valueOf(event)));
        }
        if (result.contains(StringDecoder2.timer(new byte[]{}, 248))) {
            // Coordinates use String.valueOf for floats, so 12.5f is written as "12.5" and 3f as
            // "3.0".
            result = result.replace(StringDecoder2.timer(new byte[]{}, 179), String.valueOf(x2));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 130))) {
            result = result.replace(StringDecoder2.timer(new byte[]{}, 239), String.valueOf(y2));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 71))) {
            result = result.replace(StringDecoder.client(new byte[]{}, 188), String.valueOf(x1));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 48))) {
            result = result.replace(StringDecoder.client(new byte[]{}, 7), String.valueOf(y1));
        }
        if (result.contains(StringDecoder2.timer(new byte[]{}, 235))) {
            result = result.replace(StringDecoder.client(new byte[]{}, 206), String.valueOf(down));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 242))) {
            result = result.replace(StringDecoder.client(new byte[]{}, 147), String.valueOf(up));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 80))) {
            result = result.replace(StringDecoder.client(new byte[]{}, 140), String.valueOf(width));
        }
        if (result.contains(StringDecoder.client(new byte[]{}, 175))) {
            result = result.replace(StringDecoder2.timer(new byte[]{}, 136), String.valueOf(height));
        }
        if (exposureState != null) {
            if (result.contains(StringDecoder.client(new byte[]{}, 122))) {
                // isValid is written as the literal "true" or "false".
                result = result.replace(StringDecoder2.timer(new byte[]{}, 216), String.valueOf(exposureState.isValid()));
            }
            if (result.contains(StringDecoder2.timer(new byte[]{}, 17))) {
                result = result.replace(StringDecoder.client(new byte[]{}, 208), String.valueOf(exposureState.getProgress()));
            }
            if (result.contains(StringDecoder.client(new byte[]{}, 189))) {
                result = result.replace(StringDecoder.client(new byte[]{}, 172), String.valueOf(exposureState.getDuration()));
            }
            if (result.contains(StringDecoder.client(new byte[]{}, 212))) {
                result = result.replace(StringDecoder2.timer(new byte[]{}, 185), String.valueOf(exposureState.getHeight()));
            }
            if (result.contains(StringDecoder.client(new byte[]{}, 2))) {
                result = result.replace(StringDecoder2.timer(new byte[]{}, 72), String.valueOf(exposureState.getWidth()));
            }
        }
        return result;
    }

    public static String toJsonString(HashMap<String, String> params) {
        JSONObject paramsObj = new JSONObject();
        // A null or empty map gives the empty string rather than "{}".
        if (params == null || params.size() <= 0) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are skipped, so a map holding only empty
                // values yields "{}".
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        paramsObj.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure on any single put abandons the whole object and returns the
                        // empty string.
                        return "";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return paramsObj.toString();
    }

    /**
     * Returns the argument unchanged. getDecryptEntity delegates here, so it performs no
     * transformation either.
     */
    public static String identity(String value) {
        return value;
    }

    public static Map<String, String> convertHeaders(Map<String, List<String>> headers) {
        return flattenMap(headers);
    }

    /**
     * The protocol and the swallowed failures both come from applySslSocketFactory.
     */
    public static void defaultSSL12(HttpsURLConnection connection) {
        applySslSocketFactory(connection);
    }

    public static String makeSign(String url, boolean urlEncode, String appendParams, boolean appendEncode) {
        // Returns the signature string itself, not a URL.
        return fetchWithParams(url, urlEncode, appendParams, appendEncode);
    }

    public static String appendQueryParam(String host, String key, String value) {
        return appendParam(host, key, value);
    }

    public static String processUrl(String url) {
        // Returns the URL with the signature parameter added, or the original URL on failure.
        return sendAndMerge(url);
    }

    public static void processUrl(String url, Map<String, String> params) {
        // This overload writes the signature into params and returns nothing.
        fetchIntoMap(url, params);
    }

    public static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        return readStream(inputStream);
    }

    public static String parseCharset(Map<String, String> headers, String defaultValue) {
        // parseCharset and decryptValue both call extractParamValue with the same arguments, so
        // they return identical results.
        return extractParamValue(headers, defaultValue);
    }

    public static String decryptValue(Map<String, String> headers, String defaultValue) {
        return extractParamValue(headers, defaultValue);
    }

    public static String getDecryptEntity(String entity) {
        return identity(entity);
    }

    public static String paramsEncode(String value) {
        // Delegates to encodeUrl, so a failed encode returns the input unchanged.
        return encodeUrl(value);
    }
}
