package com.qq.e.comm.plugin.net;

// A failed network request: an error code and a message.
public class NetworkError extends Exception {
    private final int errorCode;

    /**
     * The code is kept apart from the message so callers can branch on it.
     */
    public NetworkError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
