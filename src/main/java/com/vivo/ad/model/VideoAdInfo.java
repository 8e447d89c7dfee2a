/*
 * Adds no fields or behaviour, and passes the JSON straight to AdMediaFile.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

public class VideoAdInfo extends AdMediaFile {

    public VideoAdInfo(JSONObject jsonObj) {
        super(jsonObj);
    }
}
