package com.qq.e.comm.plugin.adrequest;

import com.qq.e.comm.plugin.util.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

// Collects the ads dropped while filtering one response (ad id + reason) and logs them together on commit.
public class AdBatchRecorder {
    private final JSONArray records = new JSONArray();

    public void record(String adId, int reason) {
        try {
            // Each record is {"aid": adId, "reason": reason}; a null adId leaves "aid" out of that
            // record.
            records.put(new JSONObject().put("aid", adId).put("reason", reason));
        } catch (org.json.JSONException e) {
            // A JSON error is logged and only this record is lost.
            Logger.log("AdBatchRecorder", e.getMessage(), e);
        }
    }

    public void commit() {
        // Nothing is logged for an empty batch; records are never cleared, so a second commit logs
        // them again.
        if (records.length() > 0) {
            Logger.log("AdBatchRecorder", "filtered ads: " + records);
        }
    }
}
