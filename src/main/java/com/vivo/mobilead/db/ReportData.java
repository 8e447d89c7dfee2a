/*
 * Holds one report request as plain fields, plus a static helper that appends encoded query
 * parameters to a URL. rowID is -1 until DBManager stores the object and sets the table id.
 * createTime is set at construction, and DBManager uses it to read queued rows oldest first.
 */
package com.vivo.mobilead.db;

import com.vivo.mobilead.model.Constants;

import java.net.URLEncoder;
import java.util.Map;

/** One queued report request (URL plus the fields added when it is sent), stored by DBManager until it succeeds. */
public class ReportData {
    /**
     * Any negative value tells DBManager the object has no row in the table.
     */
    private long rowID = -1;
    private String url;
    private String cfrom;
    private String reqID;
    private String posID;
    private String sourceAppend;
    private int retryTimes;
    private long createTime;
    private int level;
    private int isThirdReport;
    private String adCoop;
    private String resultDetails;
    private String pageSrc;
    private Constants.AdEventType reportType;
    private int biddingPrice;

    public ReportData(String url, String cfrom) {
        this.url = url;
        this.cfrom = cfrom;
        // Wall-clock milliseconds at creation. DBManager stores this value and orders its reads by
        // it.
        this.createTime = System.currentTimeMillis();
    }

    /** Appends the params to the url as an encoded query string. */
    public static String buildUrl(String url, Map<String, String> params) {
        // A null url counts as empty, so the result is only the query part; for example, {a=1}
        // gives ?a=1.
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return sb.toString();
        }
        boolean hasQuery = sb.indexOf("?") >= 0;
        // Parameters are appended in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null key are skipped; a null value becomes empty, as in k=.
            if (entry.getKey() == null) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Uses UTF-8 form encoding, in which a space becomes '+'. If encoding throws, the raw value is
     * used.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public long getRowID() { return rowID; }

    public void setRowID(long rowID) { this.rowID = rowID; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getCfrom() { return cfrom; }

    public void setCfrom(String cfrom) { this.cfrom = cfrom; }

    public String getReqID() { return reqID; }

    public void setReqID(String reqID) { this.reqID = reqID; }

    public String getPosID() { return posID; }

    public void setPosID(String posID) { this.posID = posID; }

    public String getSourceAppend() { return sourceAppend; }

    public void setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; }

    public int getRetryTimes() { return retryTimes; }

    public void setRetryTimes(int retryTimes) { this.retryTimes = retryTimes; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public int getIsThirdReport() { return isThirdReport; }

    public void setIsThirdReport(int isThirdReport) { this.isThirdReport = isThirdReport; }

    public String getAdCoop() { return adCoop; }

    public void setAdCoop(String adCoop) { this.adCoop = adCoop; }

    public String getResultDetails() { return resultDetails; }

    public void setResultDetails(String resultDetails) { this.resultDetails = resultDetails; }

    public String getPageSrc() { return pageSrc; }

    public void setPageSrc(String pageSrc) { this.pageSrc = pageSrc; }

    public Constants.AdEventType getReportType() { return reportType; }

    public void setReportType(Constants.AdEventType reportType) { this.reportType = reportType; }

    public int getBiddingPrice() { return biddingPrice; }

    public void setBiddingPrice(int biddingPrice) { this.biddingPrice = biddingPrice; }
}
