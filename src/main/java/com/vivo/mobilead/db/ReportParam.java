/*
 * Holds the outcome of one report: its source, request ID, status, code and reason, filled in
 * through setters. toJsonObject serializes source, status, code and reason into a new JSONObject,
 * and the request ID is left out. Code and reason start as empty strings, and the other fields
 * start as null.
 */
package com.vivo.mobilead.db;

import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

import stringguard.runtime.runtime.strings.strings.StringLookupAlt;
import stringguard.runtime.runtime.strings.strings.StringLookup;

public class ReportParam {
    private String mSource;
    private String mRequestID;
    private String mStatus;
    /**
     * The empty default means the code key is still written when setCode is never called.
     */
    private String mCode = "";
    private String mReason = "";
	private final static String TAG = null;

    public interface Status {
        String SUCCESS = null;
        String FAILURE = null;
    }

    public String getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }

    public String getRequestID() {
        return mRequestID;
    }

    public String getSource() {
        return mSource;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public void setRequestID(String requestID) {
        mRequestID = requestID;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

	public JSONObject toJsonObject() {
		try {
			JSONObject jsonObject = new JSONObject();
			// When mSource or mStatus is null, org.json put removes the key, so the object omits
			// those fields instead of holding null.
			jsonObject.put(StringLookup.decrypt(new byte[]{}, 140), mSource);
			jsonObject.put(StringLookupAlt.decrypt(new byte[]{}, 20), mStatus);
			jsonObject.put(StringLookup.decrypt(new byte[]{}, 33), mCode);
			jsonObject.put(StringLookupAlt.decrypt(new byte[]{}, 146), mReason);
			return jsonObject;
		} catch (Exception e) {
			VADLog.e(StringLookup.decrypt(new byte[]{}, 119),
					StringLookup.decrypt(new byte[]{}, 21) + e);
			// Callers get null on failure and must check for it before use.
			return null;
		}
	}
}
