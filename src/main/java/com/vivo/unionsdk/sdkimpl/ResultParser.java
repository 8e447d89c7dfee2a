/*
 * Parser that SdkDelegate.queryRealNameInfo hands to DataLoader. It turns the response JSON into a
 * ResultData by reading two integer fields, and ResultData.isSuccess then judges the outcome.
 */
package com.vivo.unionsdk.sdkimpl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.JsonUtils;

import stringguard.codec.decoder.runtime.support.StringDecoder;
import stringguard.codec.decoder.runtime.support.StringDecoder2;

public class ResultParser extends ResponseParser {
    public final SdkDelegate owner;

    public ResultParser(SdkDelegate owner) {
        this.owner = owner;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public DataResponse parseData(JSONObject json) {
        ResultData data = new ResultData();
        // Both fields are read through JsonUtils.getInt; what a missing key yields depends on that
        // helper.
        data.setStatusCode(JsonUtils.getInt(json, StringDecoder2.timer(new byte[0], 243)));
        data.setValue(JsonUtils.getInt(json, StringDecoder.client(new byte[0], 211)));
        return data;
    }
}
