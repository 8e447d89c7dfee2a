/*
 * Turns an ad-request response into a list of ADItemData. It reads a return code and a message,
 * and throws DataLoadError for any code other than 1. Otherwise it builds one item per element of
 * the ads array. A missing array or null JSON also ends in a DataLoadError, here with code 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.RuntimeStringDecoder;

public class AdItemDataParser extends BaseParser {
    private static final String TAG = null;
    /**
     * Ad type and render style are set only by the two-argument constructor. The no-argument one
     * leaves both at 0, so the exit-float case below can never match for that instance.
     */
    private int mAdType;
    private int mRenderStyle;

    public AdItemDataParser() {
    }

    public AdItemDataParser(int adType, int renderStyle) {
        this.mAdType = adType;
        this.mRenderStyle = renderStyle;
    }

    @Override // com.vivo.mobilead.parser.BaseParser
    public Object parseData(JSONObject json) throws DataLoadError, JSONException {
        if (json != null) {
            int retcode = JsonParserUtil.getInt(StringDecoder.decode(new byte[0], 103), json);
            String errmsg = JsonParserUtil.getString(StringDecoder.decode(new byte[0], 32), json);
            VADLog.d(RuntimeStringDecoder.decode(new byte[0], 77), RuntimeStringDecoder.decode(new byte[0], 106) + retcode + RuntimeStringDecoder.decode(new byte[0], 73) + errmsg);
            if (retcode != 1) {
                // Only for code 20240401 with ad type 5 and render style 43 is the exit-float
                // manager told there is no ad. The same error is then thrown as for any other
                // failing code.
                if (retcode == 20240401 && this.mAdType == 5 && this.mRenderStyle == 43) {
                    UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                }
                throw new DataLoadError(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(retcode), com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(retcode, errmsg));
            }
            JSONArray ads = JsonParserUtil.getJSONArray(RuntimeStringDecoder.decode(new byte[0], 65), json);
            List<ADItemData> itemDataList = new ArrayList<>();
            if (ads != null) {
                for (int i = 0; i < ads.length(); i++) {
                    itemDataList.add(new ADItemData(ads.getJSONObject(i)));
                }
                // An empty array yields an empty list rather than an error.
                return itemDataList;
            }
        }
        throw new DataLoadError(402121, RuntimeStringDecoder.decode(new byte[0], 66));
    }
}
