package com.vivo.unionsdk.net;

/** A parsed server answer: its code, message and the values the parser took from it. */
public class DataResponse {
    private int code;
    private String message;
    /**
     * This holds whatever the parser produced. Its type depends on the parser, so callers must
     * cast it.
     */
    private Object values;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getValues() {
        return values;
    }

    public void setValues(Object values) {
        this.values = values;
    }
}
