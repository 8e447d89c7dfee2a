/*
 * Turns the configuration reply into a flat key/value map: it reads a string field nested one
 * object deep, parses that string as its own JSON object, and copies each of its keys with the
 * value read via getString.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.ResponseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.support.codec.core.StringDecoder;

public class ConfigParser extends ResponseParser {
    public ConfigParser(Context context) {
    }

    @Override
    public DataResponse parseData(JSONObject object)
            throws JSONException {
        // The values arrive as JSON text inside a string field, so they need a second parse; a
        // missing field throws JSONException.
        String str = object.getJSONObject(StringDecoder.decode(new byte[] {}, 80))
                .getString(StringDecoder.decode(new byte[] {}, 201));
        JSONObject values = new JSONObject(str);
        Map map = new HashMap();
        Iterator<String> iterator = values.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Each value is read with getString, so the map holds only strings.
            map.put(key, values.getString(key));
        }
        DataResponse response = new DataResponse();
        response.setValues(map);
        return response;
    }
}
