/*
 * The request id and token tie a failure to its request, and showPriority can carry the ad's
 * priority list along with the error. BaseAd.reportAdRequestFailed fills in its own request id
 * when this one is null before reporting.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** Why an ad request or load failed: code, message and the request it belongs to. */
public class AdError implements Serializable {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    private int[] showPriority;
    private String ADID;
    private String materialsIDs;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        // Leaves showPriority null.
        this(errorCode, errorMsg, requestId, token, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorMsg() { return errorMsg; }

    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    /**
     * Returns the array itself, not a copy.
     */
    public int[] getShowPriority() { return showPriority; }

    public void setShowPriority(int[] showPriority) { this.showPriority = showPriority; }

    public String getADID() { return ADID; }

    public String getMaterialsIDs() { return materialsIDs; }

    @Override
    public String toString() {
        // Only code, message and request id are printed; token, priorities and ids are left out.
        return "AdError{" + errorCode + ", " + errorMsg + ", " + requestId + "}";
    }
}
