/*
 * Parses the upload response by taking the order array under a fixed key and passing its JSON text
 * to MissOrderManager.handleOrderResult, which parses it again into OrderResultInfo objects for
 * the handler. It returns no DataResponse, so its useful work happens as a side effect during
 * parsing.
 */
package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.text.codec.util.StringDecoder;
import stringguard.runtime.text.codec.util.StringDecoder2;

public class OrderUploadParser extends ResponseParser {

    public final MissOrderManager manager;

    public OrderUploadParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResponse parseData(JSONObject j) throws JSONException {
        // In org.json, getJSONArray throws JSONException when the key is missing or is not an
        // array, and that exception propagates out of parseData.
        JSONArray orders = j.getJSONArray(StringDecoder.decode(new byte[]{}, 57));
        if (orders != null) {
            this.manager.handleOrderResult(orders.toString());
        } else {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 100));
        }
        return null;
    }
}
