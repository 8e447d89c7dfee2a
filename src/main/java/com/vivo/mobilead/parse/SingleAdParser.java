/*
 * Parses a strategy reply by logging the whole JSON, checking its code, and storing the nested
 * object through StrategyManager, then returns the StrategyModel that save produces. A null input
 * returns null rather than throwing, though parse in the base class already rejects null before it
 * gets here.
 */
package com.vivo.mobilead.parse;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class SingleAdParser extends JsonParser {
    @Override
    public Object parseData(JSONObject json) throws RequestException, JSONException {
        StrategyModel adResponse = null;
        if (json != null) {
            String log = StringDecoder2.decode(new byte[]{}, 101) + json;
            Logger.log(StringDecoder2.decode(new byte[]{}, 24), log);
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 13), json);
            String msg = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 250), json);
            String log1 = StringDecoder.decode(new byte[]{}, 71) + code + StringDecoder.decode(new byte[]{}, 16) + msg;
            Logger.log(StringDecoder.decode(new byte[]{}, 217), log1);

            // Any code other than 1 throws, so save is not called for a failed reply.
            if (code != 1) {
                throw new RequestException(ErrorCodes.resolveErrorCode(code),
                        ErrorCodes.getMessageOrDefault(code, msg));
            }

            JSONObject jsonAdItem = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 134), json);
            // A missing object changes only which log line is written and does not stop
            // processing.
            if (jsonAdItem == null) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 247));
            } else {
                Logger.log(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 238));
            }
            // save is called even when jsonAdItem is null, so in that case the result depends on
            // what StrategyManager returns.
            adResponse = StrategyManager.getInstance().save(jsonAdItem);
        }
        return adResponse;
    }


}
