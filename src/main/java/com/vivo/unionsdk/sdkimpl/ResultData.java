/*
 * Result of the real-name query, filled by ResultParser with a status code and an integer value.
 */
package com.vivo.unionsdk.sdkimpl;

import com.vivo.unionsdk.net.DataResponse;

public class ResultData extends DataResponse {

    public int statusCode;
    public int value;

    public ResultData() {
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Both checks must pass, so status 200 with value -1 still counts as failure.
     */
    public boolean isSuccess() {
        return this.statusCode == 200 && this.value != -1;
    }
}
