/*
 * Holds a mini program's origin id and path, read from a JSON object by the constructor into
 * public fields that callers can change directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.TextDecoder;

/** @描述: 广告—小程序 */
public class AdMiniProgram implements Serializable {
    /** @描述: 小程序原始id */
    public String originId;
    /** @描述: 小程序路径 */
    public String path;

    /**
     * Both keys come from decoder calls made anew on each construction.
     */
    public AdMiniProgram(JSONObject jsonObject) {
        originId = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 163), jsonObject);
        path = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 50), jsonObject);
    }
}
