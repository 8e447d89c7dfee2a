/*
 * Checks a strategy response's return code and throws DataLoadError for anything but 1. It then
 * passes the strategy object to StrategyManager and returns whatever save gives back as the parsed
 * value. Null JSON yields null instead of an error.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.RuntimeStringDecoder;

public class StrategyParser extends BaseParser {
    private static final String TAG = null;

    @Override // com.vivo.mobilead.parser.BaseParser
    public Object parseData(JSONObject json) throws DataLoadError, JSONException {
        StrategyModel strategyModel = null;
        if (json != null) {
            // Logs the whole response before any check, so failing responses still appear in the
            // log.
            VADLog.d(RuntimeStringDecoder.decode(new byte[0], 253), StringDecoder.decode(new byte[0], 81) + json);
            int retcode = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 196), json);
            String errmsg = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 96), json);
            VADLog.d(StringDecoder.decode(new byte[0], 131), RuntimeStringDecoder.decode(new byte[0], 8) + retcode + StringDecoder.decode(new byte[0], 224) + errmsg);
            if (retcode != 1) {
                throw new DataLoadError(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(retcode), com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(retcode, errmsg));
            }
            JSONObject strategy = JsonParserUtil.getObject(RuntimeStringDecoder.decode(new byte[0], 228), json);
            // A missing strategy object is only logged, not rejected. save still runs with null,
            // and its result is returned as is.
            if (strategy == null) {
                VADLog.d(RuntimeStringDecoder.decode(new byte[0], 247), RuntimeStringDecoder.decode(new byte[0], 213));
            } else {
                VADLog.d(StringDecoder.decode(new byte[0], 230), StringDecoder.decode(new byte[0], 14));
            }
            strategyModel = StrategyManager.getInstance().save(strategy);
        }
        // Null comes back directly only when json was null, a case doParseData rejects before this
        // method runs.
        return strategyModel;
    }
}
