/*
 * Groups four strings parsed from one JSON object: a deeplink, a web URL, a monitor URL and a
 * package name. All four are read once in the constructor and exposed only through getters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdUrls implements Serializable {
    private String deeplinkUrl;
    private String webUrl;
    private String monitorUrl;
    private String packageName;

    public AdUrls(JSONObject json) {
        deeplinkUrl = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 250), json);
        webUrl = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 50), json);
        // Only this key comes from StringDecoder.client, while the other three use
        // StringDecoder2.timer.
        monitorUrl = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 44), json);
        packageName = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 51), json);
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
