/*
 * Base for JSON reply parsers: parse rejects a null object with RequestException 402123 and
 * otherwise hands it to the subclass's parseData.
 */
package com.vivo.mobilead.parse;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;

public abstract class JsonParser extends ParserBase {
    public Object parse(JSONObject json) throws RequestException, JSONException {
        if (json == null) {
            throw new RequestException(402123,
                    StringDecoder2.decode(new byte[]{}, 212));
        }
        return parseData(json);
    }

    /**
     * Subclasses decide how to check the reply code and build their result.
     */
    public abstract Object parseData(JSONObject json) throws RequestException, JSONException;

}
