/*
 * A JSONObject whose put never throws and returns this, so calls chain. The copy constructor
 * brings over top-level keys.
 */
package com.qq.e.comm.plugin.report;

import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams extends JSONObject {
    public ReportParams() {
    }

    public ReportParams(JSONObject source) {
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Goes through the overriding put, so a bad entry is skipped instead of aborting
                // the copy.
                put(key, source.opt(key));
            }
        }
    }

    @Override
    public ReportParams put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // a null key or a non-finite number is dropped
        }
        return this;
    }
}
