/*
 * Produces a request signature: makeSign parses the URL for its path, joins the upper-cased
 * secret, the path and a key-sorted, URL-encoded parameter string with carriage returns, and
 * hashes the result with MD5Utils.MD5. getQueryString builds the parameter part and keeps no
 * state, so calls need no order.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder;
import u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2;

public class Signer {

    private static final String APP_SECRET = null;
    public static final String DEFAULT_SIGNKEY = null;
    private static final String KEY = null;
    private static final String TAG = null;
    public static final char CARRIAGE = '\r';
    public static final String DEFAULT_ENCODING = null;

    // Sorts the parameters by key, URL-encodes the non-empty values and appends a fixed suffix.
    private static String getQueryString(Map<String, String> params) throws Exception {

        // The TreeMap orders pairs by key, so the same parameters give the same string whatever
        // order the input map iterates in; a null key would make put throw.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value;
                if (!TextUtils.isEmpty(entry.getValue())) {
                    value = URLEncoder.encode(entry.getValue(),
                            StringDecoder.decode(new byte[]{}, 81));
                } else {
                    // Empty values are not encoded; a null value is stored as null and later
                    // appended as the text null.
                    value = entry.getValue();
                }
                treeMap.put(entry.getKey(), value);
            }

            Set<Map.Entry<String, String>> entries = treeMap.entrySet();

            for (Map.Entry<String, String> entry : entries) {
                // The separator goes only between pairs, so a single pair yields key, separator
                // and value with nothing before it.
                if (sb.length() > 0) {
                    sb.append(StringDecoder2.decode(new byte[]{}, 233));
                }
                sb.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 205)).append(entry.getValue());
            }

            sb.append(StringDecoder.decode(new byte[]{}, 107))
                    .append(StringDecoder2.decode(new byte[]{}, 173))
                    .append(StringDecoder.decode(new byte[]{}, 127))
                    .append(StringDecoder2.decode(new byte[]{}, 107));
        }
        catch (UnsupportedEncodingException e)
        {
            // Wraps an unsupported charset in a plain Exception, the only checked type this method
            // declares.
            throw new Exception(e);
        }
        return sb.toString();
    }

    public static String makeSign(String appsecret, String url, Map<String, String> params) throws Exception
    {
        // A malformed url throws here, before anything is logged or hashed.
        URL realUrl = new URL(url);
        VADLog.d(StringDecoder2.decode(new byte[]{}, 96),
                StringDecoder2.decode(new byte[]{}, 122) + realUrl.getPath());

        // toUpperCase uses the default locale, and a null appsecret throws NullPointerException
        // here.
        String signString = appsecret.toUpperCase() + CARRIAGE
                + realUrl.getPath() + CARRIAGE + getQueryString(params);

        String sign = MD5Utils.MD5(signString);
        return sign;
    }

}
