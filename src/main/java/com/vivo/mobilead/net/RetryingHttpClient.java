/*
 * Runs one HTTP request described by a ResponseHandler and hands the parsed result back to it,
 * with an optional retry wrapper around it. execute asks the handler for the URL, the type, the
 * body parameters and the charset. It opens the connection through openConnection2, writes a form
 * body for type 2, then on status 200 passes the stream and the flattened headers to handler.parse
 * and handler.dispatch. Any other status, and any caught Exception, ends in RequestException
 * 40216. executeWithRetry calls execute again only when it throws RequestException.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class RetryingHttpClient extends BaseNetwork {

	/**
	 * Supplies every request input and receives the result; it is never null-checked, so a null
	 * here makes execute fail at getUrl with an exception that executeWithRetry does not catch.
	 */
	private ResponseHandler handler;

	/**
	 * @param handler 提供请求参数并解析响应
	 */
	public RetryingHttpClient(ResponseHandler handler) {
		this.handler = handler;
	}

	/**
	 * 失败时重试
	 * @param maxretry 最大重试次数
	 * @return 解析得到的对象
	 * @throws RequestException
	 */
	public Object executeWithRetry(int maxretry ) throws RequestException{
		// Runs at most maxretry attempts back to back with no delay; e.g. 3 means up to three
		// execute calls, and 0 or less throws 40216 without any request.
		for (int i = 0; i < maxretry; i++)
		{
			Logger.debug(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 70) + i);
			try
			{
				// The first successful attempt returns at once; the blocked and cancelled checks
				// in execute also throw RequestException, so they are retried too.
				return execute();
			}
			catch(RequestException e)
			{
			    Logger.error(StringDecoder2.decode(new byte[]{}, 244),StringDecoder.decode(new byte[]{}, 24));
			}
		}

		throw new RequestException(40216, StringDecoder2.decode(new byte[]{}, 16));
	}

	/**
	 * 执行网络请求
	 * @return 该方法返回的是具体类型的对象
	 * @throws RequestException
	 */
	public Object execute() throws RequestException {

		// With no context the blocked check is skipped and the request proceeds.
		if(SdkManager.getInstance().getContext() != null && NetworkUtils.isRequestBlocked(SdkManager.getInstance().getContext())){
			throw new RequestException(40216,StringDecoder.decode(new byte[]{}, 98));
		}

		String urlpath = handler.getUrl();

		// A cancelled handler that has already finished is still sent.
		if (handler.isCancelled()&&!handler.isFinished())
		{
			throw new RequestException(402127,StringDecoder.decode(new byte[]{}, 155));
		}

		String logmsg = StringDecoder.decode(new byte[]{}, 255) + urlpath + StringDecoder.decode(new byte[]{}, 118);
		Logger.debug(StringDecoder.decode(new byte[]{}, 85), logmsg);

		int type = handler.getType();

		Uri.Builder builder = new Uri.Builder();
		// 类型 2 会把参数作为请求体写出
		if (type == 2) {
			// For type 2 the map from getHeaders becomes URL-encoded body parameters, not HTTP
			// headers; a null map is treated as empty.
			Map<String, String> data = handler.getHeaders();
			if(data == null) {
				data = new HashMap<String, String>();
			}
			Iterator iterator = data.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
			}
		}

		// E.g. entries a=1 and b="x y" give "a=1&b=x%20y", in map iteration order; with no
		// parameters getEncodedQuery returns null, so the body becomes empty.
		String postData = builder.build().getEncodedQuery();
		if (postData == null) {
			postData = "";
		}

		Logger.debug(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 5) + urlpath);

		HttpURLConnection urlConnection = null;
		InputStream inStream = null;
		BufferedOutputStream outStream = null;
		OutputStream outputStream = null;
		try {
			// Both timeouts are in milliseconds, so connecting and each read may take up to 10
			// seconds.
			urlConnection = openConnection2(urlpath);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(10000);

			if (type == 2) {

				urlConnection.setDoOutput(true);

				int len = 0;
				len = postData.getBytes().length;

				// Fixed-length mode must be set before getOutputStream, and it fixes how many body
				// bytes the connection accepts.
				urlConnection.setFixedLengthStreamingMode(len);

				urlConnection.setRequestMethod(StringDecoder2.decode(new byte[]{}, 195));

				outputStream = urlConnection.getOutputStream();
				outStream = new BufferedOutputStream(outputStream);
				// The string from handler.getPath is used as the charset name; an unknown name
				// throws UnsupportedEncodingException, which the IOException branch handles.
				outStream.write(postData.getBytes(handler.getPath()));
				outStream.flush();

				outStream.close();
				outStream = null;
				outputStream.close();
				outputStream = null;

			} else if (type == 1) {
				// Types other than 1 and 2 keep HttpURLConnection's default method, GET.
				urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 199));
			}

			// Reading the header fields sends the request and waits for the response, so for type
			// 2 it must come after the body is written.
			Map<String, String> headers = HttpUtils.flattenMap(urlConnection.getHeaderFields());
			Logger.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 103) + urlConnection.getResponseCode());

			// Only exactly 200 counts as success; other 2xx codes and redirects that are not
			// followed fall through to the final 40216.
			if(urlConnection.getResponseCode() == 200){
				inStream = urlConnection.getInputStream();

				NetworkResponse response = new NetworkResponse(inStream,headers);

				Object result = null;
				try
				{
					result = handler.parse(response);
					// A null parse result is not dispatched but is still returned to the caller.
					if (result != null)
					{
						handler.dispatch(result);
					}
				}
				catch (RequestException e)
				{
					// 由下方的 Exception 分支记录并转为网络错误
					throw e;
				}

				// Cleanup here runs only on success; if parse throws, these lines are skipped and
				// a catch branch below closes the stream instead.
				if(inStream != null){
					try{
						inStream.close();
					}
					catch(Exception e){
						Logger.error(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 110) + e);
					}
				}

				if (urlConnection != null)
				{
					urlConnection.disconnect();
				}
				return result;
			}else{
				Logger.debug(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 216) + false);
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		} catch(EOFException e) {

			// This branch must come before the IOException branch, because EOFException is a
			// subclass of IOException.
			Logger.error(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 114), e);
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 244) + ex);
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 220) + ex);
				}
			}

			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 194) + ex);
				}
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		} catch (IOException e) {
	        // Also covers malformed URLs and connect or read timeouts; after cleanup, control
	        // falls through to the final throw.
	        Logger.error(StringDecoder.decode(new byte[]{}, 216), StringDecoder2.decode(new byte[]{}, 238), e);
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 124) + ex);
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 43) + ex);
				}
			}

			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 47) + ex);
				}
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		} catch (Exception e) {
		    // Also catches the ClassCastException from openConnection2 when the URL scheme does
		    // not give an HttpURLConnection.
		    Logger.error(StringDecoder2.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 72), e);
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 13) + ex);
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 117) + ex);
				}
			}

			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 41) + ex);
				}
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		} catch (Throwable t) {
			// Error 时同样释放资源后继续抛出
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder.decode(new byte[]{}, 8), StringDecoder2.decode(new byte[]{}, 30) + ex);
				}
			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 54) + ex);
				}
			}

			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception ex) {
					Logger.error(StringDecoder2.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 250) + ex);
				}
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			// Since every Exception is caught above, only Errors reach here, and they are rethrown
			// unchanged.
			throw t;
		}
		// Reached after a non-200 status or after any Exception branch, so the caller gets one
		// error code for all of these failures.
		throw new RequestException(40216,StringDecoder.decode(new byte[]{}, 24));
	}

	private HttpURLConnection openConnection2(String urlpath) throws IOException{
		URL location = new URL(urlpath);
		// Only HTTPS connections get the socket factory from HttpUtils; plain HTTP connections are
		// returned as opened.
		HttpURLConnection urlConnection = (HttpURLConnection) location.openConnection();
		if(urlConnection instanceof HttpsURLConnection){
			HttpsURLConnection httpsurlconnection = (HttpsURLConnection)urlConnection;
			HttpUtils.applySslSocketFactory(httpsurlconnection);
		}
		return urlConnection;
	}

}
