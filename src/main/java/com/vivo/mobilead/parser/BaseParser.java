/*
 * Base for JSON response parsers. doParseData rejects a null object with DataLoadError 402123 and
 * otherwise hands it to the subclass's parseData, so subclasses called through it never see null
 * input.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.DataLoadError;

import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.StringDecoder;

public abstract class BaseParser extends ParserField {
    private static final String TAG = null;

    public abstract Object parseData(JSONObject jSONObject) throws DataLoadError, JSONException;

    public BaseParser() {
    }

    public Object doParseData(JSONObject json) throws DataLoadError, JSONException {
        if (json == null) {
            throw new DataLoadError(402123, StringDecoder.decode(new byte[0], 223));
        }
        return parseData(json);
    }
}
