package com.vivo.mobilead.parse;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a_2;

public class SingleAdParser extends JsonParser {
    @Override
    public Object parseData(JSONObject json) throws RequestException, JSONException {
        StrategyModel adResponse = null;
        if (json != null) {
            String log = u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2.襵襵欚欚纒欚(new byte[]{}, 101) + json;
            Logger.log(u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2.襵襵欚欚纒欚(new byte[]{}, 24), log);
            int code = JsonParserUtil.getInt(u8975u8975u6b1au6b1au7e92u6b1a_2.襵襵欚欚纒欚(new byte[]{}, 13), json);
            String msg = JsonParserUtil.getString(u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2.襵襵欚欚纒欚(new byte[]{}, 250), json);
            String log1 = u8975u8975u6b1au6b1au7e92u6b1a_2.襵襵欚欚纒欚(new byte[]{}, 71) + code + u8975u8975u6b1au6b1au7e92u6b1a_2.襵襵欚欚纒欚(new byte[]{}, 16) + msg;
            Logger.log(u8975u8975u6b1au6b1au7e92u6b1a_2.襵襵欚欚纒欚(new byte[]{}, 217), log1);

            if (code != 1) {
                throw new RequestException(ErrorCodes.resolveErrorCode(code),
                        ErrorCodes.getMessageOrDefault(code, msg));
            }

            JSONObject jsonAdItem = JsonParserUtil.getObject(u8975u8975u6b1au6b1au7e92u6b1a_2.襵襵欚欚纒欚(new byte[]{}, 134), json);
            if (jsonAdItem == null) {
                Logger.log(u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2.襵襵欚欚纒欚(new byte[]{}, 177), u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2.襵襵欚欚纒欚(new byte[]{}, 247));
            } else {
                Logger.log(u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070_2.襵襵欚欚纒欚(new byte[]{}, 14), u8975u8975u6b1au6b1au7e92u6b1a_2.襵襵欚欚纒欚(new byte[]{}, 238));
            }
            adResponse = StrategyManager.getInstance().save(jsonAdItem);
        }
        return adResponse;
    }


}
