/*
 * Turns the server's JSON reply into a ChannelResponse holding a message, an optional channel and
 * a boolean flag, which ChannelRequestListener then reads.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.ResponseParser;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

public final class ChannelResponseParser extends ResponseParser {

    @Override
    public DataResponse parseData(JSONObject json) {
        ChannelResponse rsp = new ChannelResponse();
        rsp.setMessage(JsonUtils.getString(json, StringDecoder2.timer(new byte[0], 19)));
        // The optional getter allows replies without a channel field.
        rsp.setChannel(JsonUtils.getOptString(json, StringDecoder2.timer(new byte[0], 37)));
        // This flag chooses between codes 1 and 0 in ChannelRequestListener, which become
        // READ_SUCCESS and REQUEST_SUCCESS.
        rsp.setFlag(JsonUtils.getBoolean(json, StringDecoder2.timer(new byte[0], 116)).booleanValue());
        return rsp;
    }
}
