/*
 * Pairs an integer error code with its message for a failed request; getMessage joins them, so
 * code 40216 with message "x" gives "40216:x".
 */
package com.vivo.mobilead.net;

/** A failed request: error code and message. */
public class RequestException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMsg() { return errorMsg; }

    @Override
    public String getMessage() {
        return errorCode + ":" + errorMsg;
    }
}
