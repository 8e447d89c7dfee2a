/*
 * Sends fire-and-forget GET requests through the shared NetworkManager. The shorter requestGet
 * overloads fill in defaults and hand down to the five-argument form: high priority unless stated,
 * no extra headers and no listener. That form drops an empty url, copies any map entries onto the
 * request as headers and picks High or Low priority. When no listener is given, it submits a
 * fallback callback that only logs the status code or the exception message.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.net.NetworkCallback;
import com.qq.e.comm.plugin.net.NetworkClient;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.net.http.PlainRequest;
import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.util.Map;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class HttpUtil {

	public static void requestGet(String url) {
		requestGet(url, true, null);
	}

	public static void requestGet(String url, NetworkCallback listener) {
		requestGet(url, true, listener);
	}

	public static void requestGet(String url, boolean isHighPriority) {
		requestGet(url, isHighPriority, null);
	}

    public static void requestGet(String url, boolean isHighPriority, NetworkCallback listener) {
        requestGet(url, isHighPriority, null, listener);
    }

    /**
     * TextUtils.isEmpty catches both a null and an empty url, so nothing is submitted and no
     * callback ever fires for them.
     */
    public static void requestGet(final String url, boolean isHighPriority, Map<String, String> requestParams, NetworkCallback listener) {
		if (TextUtils.isEmpty(url)) {
			Logger.log(StringDecoder.decode(new byte[]{}, 68), new Object[0]);
			return;
		}
		Logger.log(StringDecoder2.decode(new byte[]{}, 109) + url, new Object[0]);
		Request request = new PlainRequest(url, Request.Method.GET, null);
		// Map entries become HTTP headers, not query parameters; a null map adds none, and an
		// empty one adds nothing either.
		if (requestParams != null) {
			for (Map.Entry<String, String> params : requestParams.entrySet()) {
				request.addHeader(params.getKey(), params.getValue());
			}
		}
		Logger.log(StringDecoder2.decode(new byte[]{}, 237), Logger.format(request));
		// url is declared final so the anonymous fallback callback can capture it for its log
		// lines; a caller-supplied listener replaces that logging entirely.
		NetworkManager.getInstance().submit(request, isHighPriority ? NetworkClient.Priority.High : NetworkClient.Priority.Low,
				listener == null ? new NetworkCallback() {

					@Override
					public void onResponse(Request request, Response response) {
						Logger.log(StringDecoder2.decode(new byte[]{}, 80) + url + StringDecoder.decode(new byte[]{}, 244)
								+ response.getStatusCode(), new Object[0]);
					}

					@Override
					public void onException(Exception e) {
						Logger.log(StringDecoder2.decode(new byte[]{}, 42) + url + StringDecoder2.decode(new byte[]{}, 212) + e.getMessage());
					}

				} : listener);
	}
}
