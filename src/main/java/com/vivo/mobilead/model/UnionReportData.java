package com.vivo.mobilead.model;

/** Result of one ad request across the union of ad sources, for the link reports. */
public class UnionReportData {
    public String token;
    public String reqId;
    public String posId;
    public String adId;
    public String result;
    /**
     * Boxed, so unlike acAdCount these stay null until set.
     */
    public Integer winSdk;
    public Integer acWinSdk;
    public String linkErrCode;
    public int acAdCount;
    public String source;

    public UnionReportData() {
    }

    public UnionReportData(String posId, String reqId) {
        this.posId = posId;
        this.reqId = reqId;
    }
}
