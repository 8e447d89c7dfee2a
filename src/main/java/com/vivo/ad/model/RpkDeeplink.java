package com.vivo.ad.model;

import org.json.JSONObject;

/** The deeplink that opens the advertised quick app (rpk). */
public class RpkDeeplink extends Deeplink {
    /**
     * Same parsing as Deeplink; only the type tells it apart from NormalDeeplink.
     */
    public RpkDeeplink(JSONObject json) {
        super(json);
    }
}
