package com.vivo.secboxsdk;

/** Error raised by {@link SecBoxCipher}; carries the cipher's error code. */
public class SecBoxCipherException extends Exception {
    /**
     * Kept apart from the message so callers can branch on it. QueryCodec raises -1000.
     */
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
