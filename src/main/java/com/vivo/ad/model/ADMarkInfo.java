/*
 * Plain mutable holder attached to each ADItemData. Every report flag starts false and changes
 * only through its setter. Checking a flag before reporting and setting it afterwards lets the
 * code send each event once per ad object.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** Per-ad state kept while it is shown: the request it came from, its render type, and which events were reported. */
public class ADMarkInfo implements Serializable {
    /**
     * Null until set; ADItemData.getRequestID reads it from here.
     */
    private String requestID;
    /**
     * Filled by ADItemData's constructor from the ad JSON's "renderType" key.
     */
    private int renderType;
    private boolean reportShow;
    private boolean reportClick;
    private boolean reportClose;
    private boolean reportFeedback;

    public String getRequestID() { return requestID; }

    public void setRequestID(String requestID) { this.requestID = requestID; }

    public int getRenderType() { return renderType; }

    public void setRenderType(int renderType) { this.renderType = renderType; }

    public boolean isReportShow() { return reportShow; }

    public void setReportShow(boolean reportShow) { this.reportShow = reportShow; }

    public boolean isReportClick() { return reportClick; }

    public void setReportClick(boolean reportClick) { this.reportClick = reportClick; }

    public boolean isReportClose() { return reportClose; }

    public void setReportClose(boolean reportClose) { this.reportClose = reportClose; }

    public boolean isReportFeedback() { return reportFeedback; }

    public void setReportFeedback(boolean reportFeedback) { this.reportFeedback = reportFeedback; }
}
