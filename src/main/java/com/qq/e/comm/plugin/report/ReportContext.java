package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportContext {
    private String posId;

    public ReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (posId != null) json.put("posId", posId);
        return json;
    }
}
