/*
 * Maps a server response into an OrderInfo by reading a nested object and copying its order
 * number, amount, product name, count, status, creation time and remark through JsonUtils helpers.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import stringguard.runtime.text.codec.util.StringDecoder;
import stringguard.runtime.text.codec.util.StringDecoder2;

public class OrderDataParser extends ResponseParser {
    @Override
    public DataResponse parseData(JSONObject json) {
        OrderInfo info = new OrderInfo();
        JSONObject data = JsonUtils.getJSONObject(json, StringDecoder2.decode(new byte[]{}, 251));
        // If the nested object is absent, a blank OrderInfo is still returned instead of null, so
        // callers always receive an object.
        if (data != null) {
            info.setOrderNumber(JsonUtils.getString(data, StringDecoder2.decode(new byte[]{}, 44)));
            info.setAmount(JsonUtils.getInt(data, StringDecoder2.decode(new byte[]{}, 138)));
            info.setProductName(JsonUtils.getString(data, StringDecoder2.decode(new byte[]{}, 28)));
            info.setCount(JsonUtils.getInt(data, StringDecoder.decode(new byte[]{}, 43)));
            info.setStatus(JsonUtils.getInt(data, StringDecoder.decode(new byte[]{}, 197)));
            info.setCreateTime(JsonUtils.getString(data, StringDecoder2.decode(new byte[]{}, 60)));
            info.setRemark(JsonUtils.getString(data, StringDecoder.decode(new byte[]{}, 10)));
        }
        return info;
    }
}
