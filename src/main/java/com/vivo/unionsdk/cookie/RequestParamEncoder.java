/*
 * Turns a map of request parameters into one URL-encoded signature string. encodeMap collects the
 * map's values with collectDecodedValues, which ignores keys and URL-decodes each value.
 * encodeList then sorts those values and hands them to buildSignedQuery. buildSignedQuery joins
 * them with a separator, strips 4-byte sequences with removeSupplementaryChars, reduces the text
 * to a long with Wave.waveStringNet, and then prefixes and URL-encodes it. A null map, a null
 * context, an empty value list or a failure each yield an empty string.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stringguard.runtime.strings.codec.decode.StringDecoder;
import stringguard.runtime.strings.codec.decode.StringDecoder2;

public class RequestParamEncoder {
    /**
     * Values must be Strings, because they are sorted by natural order and cast one by one before
     * being passed as separate varargs elements.
     */
    private static String encodeList(Context context, ArrayList paramList) {
        String sign = "";
        if (paramList != null && paramList.size() > 0) {
            // Sorting in place makes the result independent of HashMap iteration order, so the
            // same set of values always gives the same signature.
            Collections.sort(paramList);

            String[] params = new String[paramList.size()];
            for (int i = 0; i < paramList.size(); i++) {
                params[i] = (String)paramList.get(i);
            }
            sign = buildSignedQuery(context, params);
        }
        return sign;
    }

    public static String encodeMap(Context context,HashMap paramMap) {
        if(paramMap == null) {
            LogUtils.print(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 239), new Throwable());
            return "";
        }
        // Only values are signed, so {a=1, b=2} and {x=2, y=1} both become ["1", "2"] and give the
        // same result.
        return encodeList(context, collectDecodedValues(paramMap, true));
    }

    private static String buildSignedQuery(Context context, Object ...paramObject) {
        if (context == null || paramObject == null) {
            LogUtils.print(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 173));
            return "";
        }
        try {
            StringBuffer localStringBuffer = new StringBuffer();
            if (paramObject != null) {
                for (Object object : paramObject) {
                    // A null element counts as an empty string but still adds its separator.
                    if(object == null) {
                        object = "";
                    }
                    localStringBuffer.append(StringDecoder2.decode(new byte[]{}, 142));
                    localStringBuffer.append(object.toString());
                }
            }
            // For ["a", "b"], the buffer holds separator + "a" + separator + "b" before filtering
            // and reduction.
            long waveString = Wave.waveStringNet(removeSupplementaryChars(localStringBuffer.toString()));
            return URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 18) + waveString, StringDecoder2.decode(new byte[]{}, 117));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    // Drops 4-byte sequences (lead byte 11110xxx) from the encoded bytes.
    private static String removeSupplementaryChars(String paramString) {
        try {
            List arrayList = new ArrayList();
            byte[] arrayOfByte1 = paramString.getBytes(StringDecoder.decode(new byte[]{}, 79));

            int i = arrayOfByte1.length;
            int k;
            // k is the stride: it is 4 when a byte matches 11110xxx and at least 4 bytes remain,
            // so the whole sequence is skipped, and 1 otherwise, so the byte is kept.
            for (int j = 0; j < i; j += k) {
                k = 1;

                int m;
                // For bytes [0x41, 0xF0, 0x9F, 0x98, 0x80], only 0x41 survives; a matching lead
                // byte with fewer than 4 bytes left is kept as is.
                if (((m = arrayOfByte1[j]) & 0xF8) == 240 && i - j >= 4) {
                    k = 1 + 3;
                } else {
                    arrayList.add(Byte.valueOf((byte)m));
                }
            }
            byte[] arrayOfByte2 = new byte[arrayList.size()];

            for (int n = 0, j = arrayList.size(); n < j; n++) {
                arrayOfByte2[n] = ((Byte)arrayList.get(n)).byteValue();
            }
            return new String(arrayOfByte2, StringDecoder.decode(new byte[]{}, 26));
        } catch (Exception localException) {
            String str = localException.getMessage();
            LogUtils.print(StringDecoder.decode(new byte[]{}, 131), str, new Throwable());
        }
        // On an encoding failure the caller still passes this empty string to waveStringNet, so a
        // result is produced anyway.
        return "";
    }

    /**
     * When paramBoolean is true each value is URL-decoded, and a value whose charset is
     * unsupported is kept undecoded; null values become empty strings.
     */
    private static ArrayList collectDecodedValues(HashMap map, boolean paramBoolean) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (map != null && !map.isEmpty()) {
            Set entrySet = map.entrySet();

            String value;
            for (Iterator its = entrySet.iterator(); its.hasNext(); ) {
                Map.Entry entry = (Map.Entry)its.next();
                value = (String)entry.getValue();
                if(value == null) {
                    value = "";
                }
                if (paramBoolean) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder2.decode(new byte[]{}, 181));
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }
}
