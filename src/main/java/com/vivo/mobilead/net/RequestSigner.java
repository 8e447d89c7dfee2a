/*
 * Computes a request signature. It joins the upper-cased HTTP method, the URL path and a canonical
 * query string with carriage returns, then hashes the result with HashUtil.hexDigest. The
 * canonical query string is built from the parameters URL-encoded and sorted by key, followed by a
 * fixed suffix, so the same inputs always give the same signature.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import protect.codec.codec.strings.strings.StringDecoder;
import protect.codec.codec.strings.strings.StringDecoder2;

public class RequestSigner {

    public static String signRequest(String method, String requestUri, Map<String, String> queryParameters) throws Exception {
        URL url = new URL(requestUri);
        // This prefixed path is only logged; the string that is signed uses the bare
        // url.getPath().
        String path = StringDecoder2.decode(new byte[]{}, 61) + url.getPath();

        Logger.d(StringDecoder.decode(new byte[]{}, 238), path);

        // Because of "\r", a GET to /a with parameters x=1 signs as "GET", then /a, then the
        // sorted query string, each on its own carriage-return-separated part.
        String stringToSign = method.toUpperCase() + "\r"
                + url.getPath() + "\r"
                + buildQueryString(queryParameters);

        return HashUtil.hexDigest(stringToSign);
    }

    private static String buildQueryString(Map<String, String> queryParameters) throws Exception {
        // Compact the parameter-map into a sorted collection of key-values.
        SortedMap<String, String> compactedParameters = new TreeMap<>();

        StringBuilder parametersAsString = new StringBuilder();

        try {
            // The parameters are copied into a TreeMap so the output order is by key, whatever
            // order the input map has; a null key would make TreeMap.put throw.
            for (Map.Entry<String, String> queryParameter : queryParameters.entrySet()) {
                String key = queryParameter.getKey();
                // Null or empty values are stored unencoded; only non-empty values pass through
                // URLEncoder.
                String value = TextUtils.isEmpty(queryParameter.getValue()) ? queryParameter.getValue() : URLEncoder.encode(queryParameter.getValue(), StringDecoder.decode(new byte[]{}, 13));
                compactedParameters.put(key, value);
            }

            for (Map.Entry<String, String> parameter : compactedParameters.entrySet()) {
                // A separator goes between pairs, never before the first one.
                if (parametersAsString.length() > 0) {
                    parametersAsString.append(StringDecoder.decode(new byte[]{}, 60));
                }

                parametersAsString.append(parameter.getKey()).append(StringDecoder2.decode(new byte[]{}, 167)).append(parameter.getValue());
            }

            // The same fixed suffix is appended after every parameter list, even an empty one.
            parametersAsString
                    .append(StringDecoder2.decode(new byte[]{}, 253))
                    .append(StringDecoder.decode(new byte[]{}, 16))
                    .append(StringDecoder2.decode(new byte[]{}, 40))
                    .append(StringDecoder.decode(new byte[]{}, 245));
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is wrapped in a plain Exception, so callers only need to handle
            // the declared Exception.
            throw new Exception(e);
        }

        return parametersAsString.toString();
    }

}
