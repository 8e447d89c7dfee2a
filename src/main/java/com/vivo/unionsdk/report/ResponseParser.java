/*
 * Turns a JSON reply into a DataResponse, copying a message string and an integer code only when
 * their keys are present. A null object yields null.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataResponse;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.text.codec.impl.StringDecoder;
import stringguard.runtime.text.codec.impl.StringDecoder2;

public final class ResponseParser extends com.vivo.unionsdk.net.ResponseParser {

    @Override
    public DataResponse parseData(JSONObject json) throws JSONException {
        if (json != null) {
            DataResponse response = new DataResponse();
            if (json.has(StringDecoder.decode(new byte[]{}, 172))) {
                // getString and getInt throw JSONException to the caller if the value read is
                // absent or of the wrong type.
                response.setMessage(json.getString(StringDecoder2.decode(new byte[]{}, 246)));
            }
            if (json.has(StringDecoder2.decode(new byte[]{}, 167))) {
                response.setCode(json.getInt(StringDecoder2.decode(new byte[]{}, 198)));
            }
            return response;
        } else {
            return null;
        }
    }
}
