package app.cache.page.core.ads;

import android.content.Context;
import android.text.TextUtils;

import app.ad.agent.video.log.AppLogger;
import app.cache.page.common.util.HashUtils;
import app.cache.page.core.util.Base64Codec;
import app.util.text.codec.strings.Decoder;
import app.util.text.codec.strings.TextDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

public class KeyHolder {

    public static KeyHolder instance = null;
    public final static String TAG;
    public HashMap<String, String> values = new HashMap<>();
    public HashMap<String, HashMap> groups = new HashMap<>();

    static {
        TAG = Decoder.decode(new byte[0], 84);
    }

    public KeyHolder(Context context) {
        AppLogger.info(TAG, Decoder.decode(new byte[0], 31) + toPath(ConfigFileKey.getKey(context)));
        String networkStr = fetch(toPath(ConfigFileKey.getKey(context)), context);
        networkStr = new String(Base64Codec.decode(networkStr));
        if (!TextUtils.isEmpty(networkStr)) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(networkStr.getBytes(Charset.forName(TextDecoder.decode(new byte[0], 95))))
                    , Charset.forName(Decoder.decode(new byte[0], 66))));
            String str = "";
            while (true) {
                try {
                    if (!bufferedReader.ready()) break;
                    String _str = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(_str)) {
                        String[] strings = _str.split(Decoder.decode(new byte[0], 57));
                        if (strings != null && strings.length == 2) {
                            // Prefixed entries belong to the group of the last plain key read
                            if (strings[0].startsWith(Decoder.decode(new byte[0], 205)) && str != "") {
                                HashMap stringStringHashMap = null;
                                if (!groups.containsKey(str)) {
                                    stringStringHashMap = new HashMap<>();
                                    groups.put(str, stringStringHashMap);
                                } else stringStringHashMap = groups.get(str);
                                stringStringHashMap.put(strings[0], strings[1]);
                                continue;
                            }
                            str = strings[0].replaceAll(TextDecoder.decode(new byte[0], 47), "");
                            values.put(str, strings[1].replaceAll(TextDecoder.decode(new byte[0], 127), ""));
                        }
                    }
                } catch (IOException e) {
                    return;
                }
            }
            AppLogger.info(TAG, Decoder.decode(new byte[0], 211) + values.size());
        } else {
            AppLogger.info(TAG, TextDecoder.decode(new byte[0], 251));
        }

    }

    public static String fetch(String key, Context context) {
        if (context == null) return "";
        String downloadJsondata = NativeAdHolder.lookup(context, key);
        return downloadJsondata;
    }

    public static KeyHolder getInstance(Context context) {
        if (instance == null)
            instance = new KeyHolder(context);
        return instance;
    }

    public String getValue(String str, boolean isExact) {
        AppLogger.info(TextDecoder.decode(new byte[0], 187), TextDecoder.decode(new byte[0], 231) + str + Decoder.decode(new byte[0], 175) + isExact);
        if (!isExact) {
            for (String key : values.keySet()) {
                if (!key.contains(TextDecoder.decode(new byte[0], 32)) || !str.contains(TextDecoder.decode(new byte[0], 222)))
                    continue;
                AppLogger.info(Decoder.decode(new byte[0], 220), Decoder.decode(new byte[0], 91) + key);
                String[] values1 = str.split(TextDecoder.decode(new byte[0], 223));
                String[] values2 = key.split(TextDecoder.decode(new byte[0], 27));

                if (values1.length >= 2 && values2.length >= 2 && values1[0].equals(values2[0]) && values1[1].equals(values2[1])) {
                    return values.get(key);
                }
            }
            return str;
        } else {
            if (!values.containsKey(str)) return str;
            return values.get(str);
        }
    }

    public String findInGroup(String str, String identifier) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(identifier)) return "";
        if (!groups.containsKey(str)) return "";
        HashMap<String, String> item = groups.get(str);
        for (String itemKey : item.keySet()
        ) {
            if (itemKey.contains(identifier)) {
                return item.get(itemKey);
            }
        }
        return "";
    }

    public String resolve(String identifier) {
        if (values.containsKey(identifier)) {
            return values.get(identifier);
        }
        return identifier;
    }

    // Turns the hash into a path of the form a/b/rest
    public final String toPath(String str) {
        str = HashUtils.hashString(str);
        return str.substring(0, 1) + File.separator + str.substring(1, 2) + File.separator + str.substring(2);
    }
}
