package com.vivo.mobilead.unified.base;

/** The error handed to a unified ad listener: a code and a message. */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    @Override
    public String toString() {
        // The message is shown in quotes; a null msg prints as 'null'.
        return "VivoAdError{code=" + code + ", msg='" + msg + "'}";
    }
}
