/*
 * Both methods run on the NetworkManager worker thread. HTTP error statuses still arrive through
 * onResponse.
 */
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

public interface NetworkCallback {
    void onResponse(Request request, Response response);

    void onException(Exception e);
}
