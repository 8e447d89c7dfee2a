/*
 * Converts between a parameter map and a query string. toQuery URL-encodes each key and value,
 * joins the pairs in map iteration order, and then URL-encodes the whole joined string once more.
 * parseQuery takes the text after the first marker, scans it pair by pair into an ordered map, and
 * returns null when a pair is malformed or a key repeats.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public final class QueryCodec {
    /**
     * Empty keys and values are appended without encoding. A null value is appended by
     * StringBuilder as the text "null".
     */
    public static String toQuery(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder paramStrBuilder = new StringBuilder();
        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            String value = params.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder2.timer(new byte[]{},0x25));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.client(new byte[]{},0x49));
            }
            // Only the last pair omits the trailing separator. Two entries give key, separator,
            // value, trailing separator, key, separator, value.
            if (i == keys.size() - 1) {
                paramStrBuilder.append(key).append(StringDecoder.client(new byte[]{},0xa5)).append(value);
            } else {
                paramStrBuilder.append(key).append(StringDecoder2.timer(new byte[]{},0xc6)).append(value).append(StringDecoder.client(new byte[]{},0x1b));
            }
        }
        // The joined string is encoded a second time, so separators and percent signs from the
        // first pass are escaped again.
        return URLEncoder.encode(paramStrBuilder.toString(), StringDecoder.client(new byte[]{},0x33));
    }

    public static Map<String, String> parseQuery(String data) {
        String paramString = null;
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        // Without the marker, paramString stays null and the empty map is returned. A marker with
        // nothing after it also gives an empty map.
        if (data.contains(StringDecoder.client(new byte[]{},0x65))) {
            // With a limit of 2, the split happens only at the first match, and later matches stay
            // in the parameter text.
            String[] tmpArray = data.split(StringDecoder2.timer(new byte[]{},0x6d), 2);
            if (tmpArray != null && 2 == tmpArray.length) {
                paramString = tmpArray[1];
            }
        } else {
            paramString = null;
        }
        if (!TextUtils.isEmpty(paramString)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(paramString);
                scanner.useDelimiter(StringDecoder.client(new byte[]{},0xae));
                while (scanner.hasNext()) {
                    // A piece with no separator becomes a key with an empty value. The limit of 2
                    // keeps any further separators inside the value.
                    String[] tmpArray = scanner.next().split(StringDecoder2.timer(new byte[]{},0x7a), 2);
                    if (tmpArray.length > 2) {
                        throw new SecBoxCipherException(StringDecoder2.timer(new byte[]{},0x78), -1000);
                    }
                    String key = tmpArray[0];
                    String value = "";
                    if (tmpArray.length != 1) {
                        value = tmpArray[1];
                    }
                    // A repeated key throws SecBoxCipherException, which the catch below turns
                    // into a logged error and a null result.
                    if (result.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder.client(new byte[]{},0xdc), -1000);
                    }
                    result.put(key, value);
                }
                if (scanner != null) {
                    scanner.close();
                }
            } catch (Exception e) {
                // Any exception is logged and yields null rather than a partial map. Callers
                // therefore see null for bad input but an empty map for empty input.
                try { SecLog.logError(StringDecoder.client(new byte[]{}, 0x3b), StringDecoder.client(new byte[]{}, 0x86) + e.getMessage()); if (scanner != null) { scanner.close(); } return null; } catch (Throwable th) { if (scanner != null) { scanner.close(); } throw th; }
            } catch (Throwable th) {
                if (scanner != null) {
                    scanner.close();
                }
                throw th;
            }
        }
        // LinkedHashMap keeps the pairs in the order they appear in the text.
        return result;
    }
}
