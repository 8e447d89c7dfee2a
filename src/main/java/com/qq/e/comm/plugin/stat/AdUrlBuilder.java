package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.util.StringUtils;

public class AdUrlBuilder {
    // The request URL with its placement id, for attaching to a report.
    public static String build(AdRequestInfo requestInfo) {
        // Returns an empty string, not null, when there is no request or URL.
        if (requestInfo == null || requestInfo.getUrl() == null) return "";
        return StringUtils.appendParam(requestInfo.getUrl(), "posid", requestInfo.getPosId());
    }
}
