/*
 * Immutable error value that pairs a message with a numeric code.
 */
package com.vivo.mobilead.model;

/** An ad error: message and code. */
public class VivoAdError {
    private final String errorMsg;
    private final int errorCode;

    /**
     * The argument order is message first, then code.
     */
    public VivoAdError(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() { return errorMsg; }

    public int getErrorCode() { return errorCode; }

    @Override
    public String toString() {
        // For example, message "timeout" with code 5 prints VivoAdError{errorMsg='timeout',
        // errorCode=5}.
        return "VivoAdError{errorMsg='" + errorMsg + "', errorCode=" + errorCode + '}';
    }
}
