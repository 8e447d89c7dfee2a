/*
 * Pairs an integer error code with its message; getKey and getErrorCode return the same code, and
 * getValue and getErrorMsg return the same message.
 */
package com.vivo.mobilead.net;

/** A failed load: an error code (key) and message (value). */
public class DataLoadError extends Exception {
    private static final long serialVersionUID = 1L;
    private final int key;
    private final String value;

    public DataLoadError(int key, String value) {
        super(value);
        this.key = key;
        this.value = value;
    }

    public int getKey() { return key; }

    public String getValue() { return value; }

    public int getErrorCode() { return key; }

    public String getErrorMsg() { return value; }

    @Override
    public String getMessage() {
        // Replaces the plain message given to super, so code 40216 with message "x" reads
        // "40216:x".
        return key + ":" + value;
    }
}
