package com.vivo.ad.model;

import org.json.JSONObject;

/** The deeplink that opens the advertised app. */
public class NormalDeeplink extends Deeplink {
    /**
     * Adds nothing to Deeplink; only the type tells app links apart from quick-app links.
     */
    public NormalDeeplink(JSONObject json) {
        super(json);
    }
}
