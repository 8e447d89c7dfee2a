/*
 * Adds an integer type to a Deeplink. The parent constructor reads the same JSONObject first, and
 * then the type is read from it, defaulting to 0 when absent.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;

public class DownloadDeepLink extends Deeplink {

    private int type;

    public DownloadDeepLink(JSONObject jsonObject) {
        super(jsonObject);
        this.type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 85), jsonObject, 0);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
