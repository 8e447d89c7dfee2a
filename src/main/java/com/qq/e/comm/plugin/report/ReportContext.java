/*
 * A chainable builder of report fields. toJson writes only the non-null posId, adType code and
 * adId, so the ad object set by fromAdInfo is held but never serialised.
 */
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdPlacementType;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportContext {
    private String posId;
    private AdPlacementType adType;
    private String adId;
    private JSONObject adObject;

    /**
     * A null adInfo gives an empty context; otherwise only the ad object is taken over.
     */
    public static ReportContext fromAdInfo(BaseAdInfo adInfo) {
        ReportContext context = new ReportContext();
        if (adInfo != null) {
            context.setAdObject(adInfo.getAdObject());
        }
        return context;
    }

    public ReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public ReportContext setAdType(AdPlacementType adType) {
        this.adType = adType;
        return this;
    }

    public ReportContext setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportContext setAdObject(JSONObject adObject) {
        this.adObject = adObject;
        return this;
    }

    /**
     * Package-private for ReportManager. For example, posId "p1" with SPLASH gives
     * {"posId":"p1","adType":1}.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (posId != null) json.put("posId", posId);
        // The enum's numeric code is written, not its name.
        if (adType != null) json.put("adType", adType.getCode());
        if (adId != null) json.put("adId", adId);
        return json;
    }
}
